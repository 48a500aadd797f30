/*
 * Tests build MayaManagerService with Robolectric, call onBind with and without the maya system
 * feature, and read the package manager's enabled setting of ContextEngineService and
 * ContextEngineProvider. The shadow application fakes the binding: a plain Binder answers for
 * ContextEngineService, and a local receiver records the component of each BIND_COMPLETE intent.
 * The connecting happens away from the test thread. The tests therefore poll, idling the main
 * looper between short sleeps, until the expected component shows up or 300 rounds pass.
 */
package com.motorola.mya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.database.ContextEngineProvider;
import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.semantic.service.SemanticLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MayaManagerService as the system server binds it: with the maya feature it enables the
 * components flagged is_mya_* in the manifest, binds the flagged services and tells each
 * BIND_COMPLETE; without it, it disables them and gives no binder.
 */
@RunWith(RobolectricTestRunner.class)
public class MayaManagerServiceTest {
    private Application app;
    /**
     * Filled by the receiver below when the main looper is idled; the tests read it on that same
     * thread.
     */
    private final List<ComponentName> bindComplete = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the binder that a bind to ContextEngineService hands to its connection.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ContextEngineService.class), new Binder());
        // Only broadcasts sent through LocalBroadcastManager reach this receiver. Each one adds
        // its intent's component, which is null if the intent names none.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bindComplete.add(intent.getComponent());
            }
        }, new IntentFilter("com.motorola.maya.BIND_COMPLETE"));
    }

    /**
     * Reads the component's explicit enabled setting; a component never set reports
     * COMPONENT_ENABLED_STATE_DEFAULT, which every test here rules out.
     */
    private int state(Class<?> component) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component));
    }

    @Test
    public void enablesAndBindsTheFlaggedComponents() throws Exception {
        // The feature is switched on before the service is built.
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.aiservices.maya", true);

        // A non-null binder shows the feature was found; the binding itself goes on in the
        // background, hence the loop below.
        assertNotNull(Robolectric.buildService(MayaManagerService.class).create().get()
                .onBind(new Intent()));
        // the connect tasks run one after the other on the service's task thread
        for (int i = 0; i < 300 && !bindComplete.contains(
                new ComponentName(app, ContextEngineService.class)); i++) {
            // Idling runs the posted connection and broadcast callbacks, and the sleep gives the
            // task thread time to reach the next bind; 300 rounds cap the wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Set explicitly to enabled, for both the service and the provider.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ContextEngineService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ContextEngineProvider.class));
        assertTrue(bindComplete.contains(new ComponentName(app, ContextEngineService.class)));
    }

    @Test
    public void aServiceThatCannotBeBoundDoesNotHoldUpTheNextOne() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.aiservices.maya", true);
        // ContextEngineService refuses binding, and the test checks that SemanticLocationService
        // is still bound and announced.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ContextEngineService.class));
        ComponentName semantic = new ComponentName(app, SemanticLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(semantic, new Binder());

        // The binder is not checked here; only the later BIND_COMPLETE for the second service
        // matters.
        Robolectric.buildService(MayaManagerService.class).create().get().onBind(new Intent());
        for (int i = 0; i < 300 && !bindComplete.contains(semantic); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(bindComplete.contains(semantic));
    }

    @Test
    public void withoutTheFeatureEverythingIsDisabled() {
        // No setSystemFeature call, so the feature is absent and onBind must answer null.
        assertNull(Robolectric.buildService(MayaManagerService.class).create().get()
                .onBind(new Intent()));
        // Explicitly disabled, not merely left at the default.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ContextEngineService.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ContextEngineProvider.class));
    }
}
