package common;

/**
 * Stand-in for the context handed to a Step (see Step); finish() completes it.
 */
public interface StepContext {
    void complete();
}
