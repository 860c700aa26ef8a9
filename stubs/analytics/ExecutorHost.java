package analytics;

/**
 * Stand-in for the analytics SDK's executor host, which is not part of this project: it takes jobs
 * and runs them, each job running one task on the executor it came from.
 */
public interface ExecutorHost {
    void enqueue(Runnable job);

    final class Job implements Runnable {
        public final ExecutorBase executor;
        public final Runnable task;

        public Job(ExecutorBase executor, Runnable task) {
            this.executor = executor;
            this.task = task;
        }

        @Override
        public void run() {
            executor.runReentrant(task);
        }
    }
}
