package encoding;

/**
 * Stand-in for the interface that DataEncoder carries from the ads-lite class merged into it
 * (play-services-ads-lite is not served, so it is not part of this project). Nothing calls
 * through it.
 */
public interface Encoder {
}
