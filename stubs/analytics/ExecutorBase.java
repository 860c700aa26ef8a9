package analytics;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the analytics SDK's base executor, which is not part of this project. Tasks run in
 * the order given: as jobs through the host when there is one, else on a worker thread of the
 * executor's own (ownThread), else at once on the caller.
 */
public abstract class ExecutorBase implements Executor {
    public final String name;
    public final ExecutorHost host;
    public final boolean ownThread;
    public ExecutorService worker;
    public volatile Thread workerThread;

    public ExecutorBase(String name, ExecutorHost host, boolean ownThread) {
        this.name = name;
        this.host = host;
        this.ownThread = ownThread;
    }

    @Override
    public void execute(Runnable task) {
        enqueue(task);
    }

    public Future<Void> submit(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        enqueue(future);
        return future;
    }

    public void enqueue(final Runnable task) {
        if (host != null) {
            host.enqueue(new ExecutorHost.Job(this, task));
        } else if (ownThread) {
            worker().execute(new Runnable() {
                @Override
                public void run() {
                    runReentrant(task);
                }
            });
        } else {
            runReentrant(task);
        }
    }

    public boolean runReentrant(Runnable task) {
        dispatch(task);
        return true;
    }

    public void dispatch(Runnable task) {
        task.run();
    }

    /**
     * Runs the task only when called on this executor's own worker thread.
     */
    public void runIfOwner(Runnable task) {
        if (Thread.currentThread() == workerThread) {
            task.run();
        }
    }

    public synchronized ExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, name);
                    thread.setDaemon(true);
                    workerThread = thread;
                    return thread;
                }
            });
        }
        return worker;
    }
}
