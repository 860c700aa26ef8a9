package analytics;

/**
 * Stand-in for the analytics SDK's executor that can host other executors' jobs, which is not
 * part of this project: with ownThread it runs everything on a worker thread of its own.
 */
public class ThreadExecutorBase extends ExecutorBase implements ExecutorHost {
    public ThreadExecutorBase(String name, ExecutorHost host, boolean ownThread) {
        super(name, host, ownThread);
    }
}
