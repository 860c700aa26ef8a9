/*
 * Creates threads through the platform default factory, wraps each task in a RunnableWrapper and
 * gives every thread the same name passed to the constructor.
 */
package app.executor;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import task.RunnableWrapper;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public final String name;

    public NamedThreadFactory(@RecentlyNonNull String name) {
        this.name = name;
    }

    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable r) {
        Thread thread = delegate.newThread(new RunnableWrapper(r, 1));
        thread.setName(name);
        return thread;
    }
}
