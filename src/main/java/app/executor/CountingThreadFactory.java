/*
 * Creates threads through the platform default factory, wrapping each task in a RunnableWrapper
 * and naming threads prefix[0], prefix[1] and so on; the AtomicInteger gives each call a distinct
 * index even when threads are created concurrently.
 */
package app.executor;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import task.RunnableWrapper;

public class CountingThreadFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();

    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public final String namePrefix;

    public CountingThreadFactory(@RecentlyNonNull String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable r) {
        Thread thread = delegate.newThread(new RunnableWrapper(r, 1));
        int index = count.getAndIncrement();
        int length = namePrefix.length();
        // Capacity covers the two brackets plus up to 11 characters for an int such as
        // -2147483648.
        StringBuilder sb = new StringBuilder(length + 13);
        sb.append(namePrefix);
        sb.append("[");
        sb.append(index);
        sb.append("]");
        thread.setName(sb.toString());
        return thread;
    }
}
