package consent;

/**
 * Stand-in for the analytics SDK's consent data type, which is not part of this project; it is
 * only the type ConsentProvider publishes.
 */
public class ConsentData {
}
