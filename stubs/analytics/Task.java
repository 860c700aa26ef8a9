package analytics;

/**
 * Stand-in for the analytics SDK's task type, which is not part of this project: a Runnable that
 * its executors queue.
 */
public abstract class Task implements Runnable {
}
