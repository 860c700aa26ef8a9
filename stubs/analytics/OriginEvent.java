package analytics;

/**
 * Stand-in for the analytics SDK's origin event, which is not part of this project; the code only
 * checks it for null.
 */
public class OriginEvent {
}
