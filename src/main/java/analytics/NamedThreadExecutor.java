/*
 * Executor whose base is built with the given name, a null second argument and true; its submit
 * and execute only delegate to the base.
 */
package analytics;

import java.util.concurrent.Future;

public class NamedThreadExecutor extends ThreadExecutorBase {
    public NamedThreadExecutor(String name) {
        super(name, null, true);
    }

    @Override
    public Future<Void> submit(Runnable r) {
        return super.submit(r);
    }

    @Override
    public void execute(Runnable r) {
        super.execute(r);
    }
}
