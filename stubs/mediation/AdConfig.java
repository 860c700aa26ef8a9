package mediation;

/**
 * Stand-in for the ads-lite mediation type DataEncoder's second constructor takes (play-services-ads-lite
 * is not served, so it is not part of this project). Only the type is used.
 */
public class AdConfig {
}
