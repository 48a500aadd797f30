/*
 * Drives OptinActivity under Robolectric with the extras a client sends, an operation code and a
 * caller package, and checks which dialog fragment it shows or whether it finishes. Two tests
 * start a real EngineStart and preload the opt-in preference, permissions and GPS so the activity
 * enables learning while it starts. They then send the activity to the background or rotate it
 * before the engine replies, and poll until it is finishing. Every engine a test starts is drained
 * and stopped in a finally block.
 */
package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mya.R;
import com.motorola.mya.engine.EngineStart;
import com.motorola.mya.semantic.geofence.PlacesTestAccess;
import com.motorola.mya.semantic.ui.screen.DisableLearningFragment;
import com.motorola.mya.semantic.ui.screen.OptinActivity;
import com.motorola.mya.semantic.ui.screen.OptinFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The opt-in screen as the engine's client starts it: enabling learning for a user who never
 * agreed shows the opt-in dialog with its disclaimer; disabling shows the turn-off dialog; any
 * other operation ends at once.
 */
@RunWith(RobolectricTestRunner.class)
public class OptinActivityTest {

    @Before
    public void setUp() {
        // Resets process-wide state through PlacesTestAccess before each test, so one test's
        // activity or engine does not shape the next test's outcome.
        PlacesTestAccess.freshProcess();
    }

    /**
     * Runs the full setup() lifecycle, then idles the main looper so fragment transactions posted
     * during startup have run before the caller looks up the "dialog" fragment.
     */
    private static OptinActivity start(int learningOp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptinActivity.class)
                .putExtra("LEARNING_OP_TYPE", learningOp)
                .putExtra("CALLER_PACKAGE", "com.example.client");
        OptinActivity activity = Robolectric.buildActivity(OptinActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void enablingLearningAsksForOptinFirst() {
        // Nothing here marks the user as agreed, so operation 1 shows OptinFragment instead of
        // enabling learning directly.
        OptinActivity activity = start(1);

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof OptinFragment);
        // requireView throws unless the fragment has created its view, which the idle in start
        // ensures.
        assertEquals(activity.getString(R.string.disclaimer),
                ((TextView) dialog.requireView().findViewById(R.id.disclaimerView)).getText().toString());
    }

    @Test
    public void learningEnabledWhileTheScreenIsInTheBackgroundStillEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineStart engine = EngineStart.start(app);
        try {
            // everything granted: learning is enabled at once; the user leaves before the engine answers
            ActivityController<OptinActivity> controller = startEnablingLearning(app);
            OptinActivity activity = controller.get();
            // Pause, save state and stop come in the order the system uses when the user leaves.
            // The activity must still be running here, so a later finish can only come from the
            // engine's answer.
            controller.pause().saveInstanceState(new Bundle()).stop();
            assertFalse(activity.isFinishing());

            // The engine answers on another thread, so the test polls until the activity finishes
            // or about three seconds pass.
            awaitFinishing(activity);
            assertTrue(activity.isFinishing());
        } finally {
            drainAndStop(engine);
        }
    }

    @Test
    public void learningEnabledAfterTheDeviceIsRotatedEndsTheScreenShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EngineStart engine = EngineStart.start(app);
        try {
            ActivityController<OptinActivity> controller = startEnablingLearning(app);
            // Copies the current configuration and changes only the orientation. If the change
            // recreates the activity, controller.get() afterwards returns the new instance, so the
            // assertion checks the screen now shown.
            Configuration config = new Configuration(controller.get().getResources().getConfiguration());
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(config); // before the engine answers

            awaitFinishing(controller.get());
            assertTrue(controller.get().isFinishing());
        } finally {
            drainAndStop(engine);
        }
    }

    /** Agreed, all permissions granted and GPS on, so the screen enables learning as it starts. */
    private static ActivityController<OptinActivity> startEnablingLearning(Application app) {
        // commit() writes synchronously, so the stored agreement is visible when the activity is
        // created just below.
        app.getSharedPreferences("com.motorola.context.engine", Context.MODE_PRIVATE).edit()
                .putBoolean("oob_optin_accept", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, OptinActivity.class)
                .putExtra("LEARNING_OP_TYPE", 1)
                .putExtra("CALLER_PACKAGE", "com.example.client");
        // Stops after resume, without the visible step that setup() adds, and returns the
        // controller so the test can drive later lifecycle steps itself.
        return Robolectric.buildActivity(OptinActivity.class, intent)
                .create().start().postCreate(null).resume();
    }

    private static void awaitFinishing(Activity activity) throws InterruptedException {
        // Ends early once the activity is finishing; if it never finishes, the loop simply runs
        // out and the caller's assertion fails.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void drainAndStop(EngineStart engine) throws InterruptedException {
        // the engine goes on registering the learning contexts after it has answered
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Called from finally, so the engine stops even when an assertion above has failed.
        engine.stop();
    }

    @Test
    public void theOperationPicksTheDialogOrEndsTheScreen() {
        assertTrue(start(2).getSupportFragmentManager().findFragmentByTag("dialog")
                instanceof DisableLearningFragment);

        // Operation 3 is neither enable nor disable, so the activity finishes during creation and
        // reports RESULT_OK to its caller.
        OptinActivity unknown = start(3);
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unknown).getResultCode());
    }
}
