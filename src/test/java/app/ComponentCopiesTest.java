/*
 * Exercises two pieces of app code under Robolectric. The first test hands one task to threads
 * from a counting factory and a fixed-name factory, starting and joining them one at a time so the
 * recorded thread names follow creation order. The second test registers a Context, a fixed
 * version component and an extractor component in a ComponentRuntime and expects setOf to merge
 * both versions into one set. It then checks that a null version is refused when the component is
 * created.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import app.executor.CountingThreadFactory;
import app.executor.NamedThreadFactory;
import app.library.LibraryComponents;
import app.library.LibraryVersion;
import app.library.LibraryVersionValue;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The thread factories of app.executor and the library-version components of app.library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentCopiesTest {
    @Test
    public void threadFactoriesNameTheirThreadsAndRunTheTask() throws InterruptedException {
        // Worker threads append to this list and the test thread reads it, so it must tolerate use
        // across threads.
        List<String> ran = new CopyOnWriteArrayList<>();
        Runnable task = () -> ran.add(Thread.currentThread().getName());
        CountingThreadFactory counting = new CountingThreadFactory("io");
        NamedThreadFactory named = new NamedThreadFactory("worker");
        // The counting factory appends a zero-based index for each thread, giving "io[0]" then
        // "io[1]"; the named factory gives every thread the same name, "worker".
        Thread[] threads = {counting.newThread(task), counting.newThread(task), named.newThread(task), named.newThread(task)};
        for (Thread thread : threads) {
            thread.start();
            // Joining before the next start keeps the list in array order. The 5000 ms cap stops a
            // stuck thread from hanging the test, which then fails on the assertion instead.
            thread.join(5000);
        }
        assertEquals(Arrays.asList("io[0]", "io[1]", "worker", "worker"), ran);
    }

    @Test
    public void versionComponentsJoinOneSetAndTheExtractorReadsTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        // With Runnable::run as the executor, any work the runtime hands off runs directly on the
        // test thread. The Context component is registered because the extractor calls
        // Context::getPackageName.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryComponents.createVersionComponent("fixed", "1.2"))
                .addComponent(LibraryComponents.createExtractorComponent("app", Context::getPackageName))
                .build();
        // The comparison is made with a HashSet, so the set's order does not matter, but each
        // LibraryVersionValue must compare equal by its content.
        assertEquals(new HashSet<>(Arrays.asList(new LibraryVersionValue("fixed", "1.2"),
                        new LibraryVersionValue("app", context.getPackageName()))),
                runtime.setOf(LibraryVersion.class));

        try {
            LibraryComponents.createVersionComponent("fixed", null);
            fail("registered a null version");
        } catch (NullPointerException expected) {
        }
    }
}
