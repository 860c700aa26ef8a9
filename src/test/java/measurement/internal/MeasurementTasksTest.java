/*
 * Checks the measurement tasks against a MeasurementManager whose service is a dynamic proxy. The
 * proxy records each call's method name and arguments, in order, into the shared calls list. The
 * tests assert which service method each task and operation code reaches, which failing tasks
 * answer their callback, that AppMetadata comes back unchanged from a Parcel, and that
 * InitializeTask leaves no service when its module does not load. A plain Application stands
 * behind the Robolectric run.
 */
package measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import com.telnemex.mychat.R;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementTasksTest {
    /**
     * Each entry is the method name followed by its arguments; the proxy fills the list and the
     * assertions read it.
     */
    private final List<List<Object>> calls = new ArrayList<>();

    private MeasurementManager connectedManager() {
        MeasurementManager manager = new MeasurementManager("test");
        // The proxy implements AppMeasurementDynamiteService, records every call and returns null
        // to each one.
        manager.service = (AppMeasurementDynamiteService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppMeasurementDynamiteService.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    call.addAll(Arrays.asList(args));
                    calls.add(call);
                    return null;
                });
        return manager;
    }

    @Test
    public void appMetadataSurvivesAParcelRoundTrip() {
        Bundle params = new Bundle();
        params.putString("key", "value");
        // A null name is included to check that a null field comes back as null.
        AppMetadata metadata = new AppMetadata(39065L, 12L, true, "tag", "origin", null, params, "com.example");
        Parcel parcel = Parcel.obtain();
        metadata.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AppMetadata read = AppMetadata.CREATOR.createFromParcel(parcel);
        // The read position equals the data size only if createFromParcel consumed exactly what
        // writeToParcel wrote, with no field left over or read past the end.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();

        assertEquals(39065L, read.firstTimestamp);
        assertEquals(12L, read.lastTimestamp);
        assertTrue(read.isEnabled);
        assertEquals("tag", read.appId);
        assertEquals("origin", read.origin);
        assertNull(read.name);
        assertEquals("value", read.params.getString("key"));
        assertEquals("com.example", read.packageName);
    }

    @Test
    public void tasksCallTheServiceMethodTheirOperationPicks() throws Exception {
        MeasurementManager manager = connectedManager();
        Bundle bundle = new Bundle();
        // The trailing int picks the operation: for BundleTask 0 sets default parameters and 1
        // sets the minimum session duration, and for MixedEventTask 0 sets consent and 1 registers
        // a listener, as the expected calls show.
        BundleTask defaults = new BundleTask(manager, bundle, 0);
        defaults.execute();
        BundleTask duration = new BundleTask(manager, "5000", 1);
        duration.execute();
        MixedEventTask consent = new MixedEventTask(manager, bundle, 0);
        consent.execute();
        BundleResultCallback callback = new BundleResultCallback();
        new MixedEventTask(manager, callback, 1).execute();
        new ListenerTask(manager, callback).execute();
        new LogEventTask(manager, "app", "login", bundle).execute();

        // The list order matches the execute order, so each execute reaches the service before it
        // returns; the timestamps are the values the tasks stored and passed on.
        assertEquals(Arrays.asList(
                Arrays.asList("setDefaultEventParameters", bundle, defaults.timestamp),
                Arrays.asList("setMinimumSessionDuration", "5000", duration.currentTime),
                Arrays.asList("setConsent", bundle, consent.timestamp),
                Arrays.asList("registerListener", callback),
                Arrays.asList("unregisterListener", callback),
                Arrays.asList("logEvent", "app", "login", bundle)), calls);

        // Only the listener tasks answer their waiting callback when they fail.
        new MixedEventTask(manager, bundle, 0).onFailure();
        // A consent task has no callback, so its failure leaves the callback untouched.
        assertFalse(callback.hasResult);
        new MixedEventTask(manager, callback, 1).onFailure();
        assertTrue(callback.hasResult);
        // The flag is reset so that the answer from ListenerTask is seen on its own.
        callback.hasResult = false;
        new ListenerTask(manager, callback).onFailure();
        assertTrue(callback.hasResult);
    }

    @Test
    public void initializeWhoseModuleFailsToLoadLeavesNoService() {
        MeasurementManager manager = connectedManager();
        Application app = RuntimeEnvironment.getApplication();
        // Installed apps carry the Play services version that the library's manifest merges in.
        Bundle metaData = new Bundle();
        // The version comes from the merged resources and is written into the package's meta-data
        // before InitializeTask runs.
        metaData.putInt("com.google.android.gms.version", app.getResources().getInteger(R.integer.google_play_services_version));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        new InitializeTask(manager, "origin", "name", app, new Bundle()).execute();
        // The proxy set by connectedManager is gone, and no call ever reached it.
        assertNull(manager.service);
        assertEquals(0, calls.size());
    }
}
