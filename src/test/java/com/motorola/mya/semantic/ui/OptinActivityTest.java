package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mya.R;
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

/**
 * The opt-in screen as the engine's client starts it: enabling learning for a user who never
 * agreed shows the opt-in dialog with its disclaimer; disabling shows the turn-off dialog; any
 * other operation ends at once.
 */
@RunWith(RobolectricTestRunner.class)
public class OptinActivityTest {

    @Before
    public void setUp() {
        PlacesTestAccess.freshProcess();
    }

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
        OptinActivity activity = start(1);

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof OptinFragment);
        assertEquals(activity.getString(R.string.disclaimer),
                ((TextView) dialog.requireView().findViewById(R.id.disclaimerView)).getText().toString());
    }

    @Test
    public void theOperationPicksTheDialogOrEndsTheScreen() {
        assertTrue(start(2).getSupportFragmentManager().findFragmentByTag("dialog")
                instanceof DisableLearningFragment);

        OptinActivity unknown = start(3);
        assertTrue(unknown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unknown).getResultCode());
    }
}
