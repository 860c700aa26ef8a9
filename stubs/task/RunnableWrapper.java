package task;

/**
 * Stand-in for play-services-basement's package-private runnable wrapper used by its thread
 * factories, which is not part of this project: running it runs the wrapped runnable. The int the
 * factories pass (always 1) is kept; what the library does with it is not known from the callers.
 */
public final class RunnableWrapper implements Runnable {
    public final Runnable runnable;
    public final int flag;

    public RunnableWrapper(Runnable runnable, int flag) {
        this.runnable = runnable;
        this.flag = flag;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
