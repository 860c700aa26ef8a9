/*
 * Runs tasks while recording which thread currently owns this executor. runReentrant makes the
 * calling thread the owner and this executor that thread's current one for the span of a dispatch,
 * then restores both, even if dispatch throws. enqueue checks ownership to avoid queueing work
 * from the owner thread, and runIfOwner runs a job only when it is called on that thread.
 */
package analytics;

import java.util.concurrent.Future;

public class ThreadConfinedExecutor extends ExecutorBase {
    public static final ThreadLocal<ThreadConfinedExecutor> currentExecutor = new ThreadLocal<>();
    /**
     * Null except while runReentrant is dispatching; nested calls save and then restore the
     * earlier owner.
     */
    public Thread ownerThread;

    public ThreadConfinedExecutor(String name, ExecutorHost host) {
        super(name, host, false);
    }

    @Override
    public void runIfOwner(Runnable task) {
        // Callers must pass an ExecutorHost.Job, since the task is cast to one; called from any
        // other thread, it does nothing.
        if (Thread.currentThread() == this.ownerThread) {
            ((ExecutorHost.Job) task).run();
        }
    }

    @Override
    public Future<Void> submit(Runnable task) {
        return super.submit(task);
    }

    @Override
    public void enqueue(Runnable task) {
        synchronized (this) {
            if (this.ownerThread == Thread.currentThread()) {
                // already on the owner thread: hand jobs back to the host, run anything else inline
                if (task instanceof ExecutorHost.Job) {
                    if (this.host != null) {
                        this.host.enqueue(task);
                    }
                } else {
                    task.run();
                }
                // Returning here skips super.enqueue, so a task from the owner thread is never
                // also queued on this executor; with a null host, a job is not run at all.
                return;
            }
        }
        super.enqueue(task);
    }

    @Override
    public boolean runReentrant(Runnable task) {
        ThreadConfinedExecutor previousExecutor;
        Thread previousOwnerThread;
        synchronized (this) {
            previousExecutor = currentExecutor.get();
            currentExecutor.set(this);
            previousOwnerThread = this.ownerThread;
            this.ownerThread = Thread.currentThread();

        }
        // Owner and thread-local are restored both in the catch and after success, so a failing
        // task does not leave this thread marked as owner.
        try {
            dispatch(task);

        } catch (Throwable e) {
            synchronized (this) {
                this.ownerThread = previousOwnerThread;
                currentExecutor.set(previousExecutor);
            }
            throw e;
        }
        synchronized (this) {
            this.ownerThread = previousOwnerThread;
            currentExecutor.set(previousExecutor);
            // Returns true whenever dispatch finishes without throwing.
            return true;

        }
    }

}
