/*
 * Inflates every layout file found under src/main/res/layout with the app theme and collects the
 * layouts that threw into one failure message. R.layout's fields are filtered down to those file
 * names, and the count check catches a layout file that has no field.
 */
package com.telnemex.mychat;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inflates every layout of the app (R.layout also holds the libraries' ones) with the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory. If it is not found there, list() returns
        // null and Arrays.asList throws before any layout is tried.
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!own.contains(field.getName() + ".xml")) continue;
            count++;
            try {
                // Attaching to a themed FrameLayout parent makes layout params and theme
                // attributes resolve as they would in a real parent.
                inflater.inflate(field.getInt(null), new FrameLayout(context), true);
            } catch (Throwable e) {
                // The deepest cause is recorded, because inflate failures usually wrap the real
                // error in InflateException layers.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + cause);
            }
        }
        // Each layout file must have matched one field; a lower count means a file was never
        // inflated.
        assertTrue("some layout files have no R.layout field", count == own.size());
        assertTrue(failed.size() + " failed:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
