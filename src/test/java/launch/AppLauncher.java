/*
 * Runs the app's chosen launcher activity inside a Robolectric JUnit run that is started from
 * main, and reports the result as console text and an exit code. main passes the class name
 * through a system property, because JUnitCore creates Run itself and gives it no arguments. Run
 * builds and shows the activity, lets posted work run for about two seconds, and then prints the
 * view tree of the screen and of any showing dialog. Failures of the run are printed with their
 * traces, and the exit code is 0 only if the run passed.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, from a plain main(): the manifest's application, then a
 * launcher activity through its real lifecycle. Prints what the screen shows, or the exception that stopped it.
 * The argument picks the entry: com.telnemex.mychat.SplashActivity (default) or org.elnebex.chat7.SplashActivity.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // The system property is the only channel from main to Run, since the test instance is
        // created by the runner.
        System.setProperty("launch.entry", args.length > 0 ? args[0] : "com.telnemex.mychat.SplashActivity");
        Result r = JUnitCore.runClasses(Run.class);
        r.getFailures().forEach(f -> System.out.println("The app stopped: " + f.getTrace()));
        // System.exit ends the JVM even if the app left non-daemon threads running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // Exceptions on other threads do not fail the JUnit test, so this handler prints them
            // instead of losing them.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                System.out.println("The app stopped on thread " + t.getName() + ":");
                e.printStackTrace(System.out);
            });
            // Every installed Android package is signed; Robolectric's host leaves the app's package unsigned.
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new android.content.pm.Signature[] {new android.content.pm.Signature("0a1b2c3d")};
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> entry = Class.forName(System.getProperty("launch.entry")).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and visible() attaches
            // its window so the decor view holds the laid-out tree.
            Activity activity = Robolectric.buildActivity(entry).setup().visible().get();
            // idle() runs only tasks already due and does not move the clock, so 20 rounds of 100
            // ms real sleep give background threads about two seconds to post results back to the
            // main looper.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // The activity that is printed is always the one that was built; a started activity is
            // only reported from its intent, never launched.
            Activity shown = activity;
            android.content.Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("Screen: " + shown.getClass().getName() + (next != null ? " (it started " + next.getComponent() + ")" : ""));
            print(shown.getWindow().getDecorView(), "");
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "");
            }
        }

        /**
         * Walks the tree depth-first and adds two spaces per level; an invisible view is skipped
         * together with everything below it.
         */
        static void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            try {
                // An id of zero or less, such as View.NO_ID, gets no name.
                id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            } catch (android.content.res.Resources.NotFoundException e) {
                // a generated id has no name
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
