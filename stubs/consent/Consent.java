package consent;

/**
 * Stand-in for the analytics SDK's consent type, which is not part of this project; the code only
 * checks it for null.
 */
public class Consent {
}
