package common;

/**
 * Stand-in for an outside step interface that StreamCodec implements: a step is given its context
 * and, when finished, completes it.
 */
public interface Step {
    void setListener(StepContext stepContext);

    void finish(StepContext stepContext);
}
