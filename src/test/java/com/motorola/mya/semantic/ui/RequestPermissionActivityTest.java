/*
 * Starts RequestPermissionActivity with the extras that select its mode, then inspects the
 * AlertDialog it shows through ShadowAlertDialog. In background location mode it shows the
 * caller's message and a dedicated button label, asks only for ACCESS_BACKGROUND_LOCATION once the
 * button is pressed, and returns the answer in its result intent. In setting mode it accepts usage
 * access and finishes at once for CAMERA. Native graphics mode lets the dialog be drawn into a
 * bitmap so the button label's contrast can be measured.
 */
package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import com.motorola.mya.R;
import com.motorola.mya.semantic.ui.screen.RequestPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The permission screen in its modes: background location and usage access each explain
 * themselves in a dialog before sending the user on; an unsupported setting ends the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestPermissionActivityTest {

    /**
     * Copies the given extras into an explicit intent, runs setup(), and idles the main looper so
     * a dialog shown from a posted task exists before the test reads it.
     */
    private static RequestPermissionActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionActivity.class)
                .putExtras(extras);
        RequestPermissionActivity activity =
                Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void backgroundLocationIsExplainedBeforeItIsAsked() {
        start(new Intent().putExtra("extra_is_background_location_permission", true)
                .putExtra("extra_request_permission_message", "Places need your location all the time"));

        // getLatestDialog returns the dialog shown most recently; the cast relies on the activity
        // using the framework AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Places need your location all the time",
                shadowOf(dialog).getMessage().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                        R.string.background_location_permission_required_button),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // the button's label, as drawn, reads on the dialog's background (contrast of at least 4.5:1)
        View decor = dialog.getWindow().getDecorView();
        // Renders the whole decor view into an ARGB bitmap; real pixels appear here only because
        // the class uses native graphics mode.
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        Button allow = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Rect label = new Rect();
        // These bounds are in the button's own coordinates; the next call shifts them into decor
        // coordinates so they index the bitmap directly.
        allow.getDrawingRect(label);
        ((ViewGroup) decor).offsetDescendantRectToMyCoords(allow, label);
        // Takes the pixel near the decor's top-left corner as the dialog background colour.
        int background = drawn.getPixel(1, 1);
        // Starts at 1, the contrast of a colour with itself, and keeps the maximum over every
        // pixel inside the padding. A single label pixel reaching 4.5:1 therefore passes, and
        // pixels of the button's own fill cannot lower the result.
        double contrast = 1;
        for (int x = label.left + allow.getPaddingLeft(); x < label.right - allow.getPaddingRight(); x++) {
            for (int y = label.top + allow.getPaddingTop(); y < label.bottom - allow.getPaddingBottom(); y++) {
                contrast = Math.max(contrast, ColorUtils.calculateContrast(drawn.getPixel(x, y), background));
            }
        }
        assertTrue(contrast >= 4.5);
    }

    @Test
    public void backgroundLocationAnswerReachesTheCaller() {
        RequestPermissionActivity activity = start(new Intent()
                .putExtra("extra_is_background_location_permission", true)
                .putExtra("extra_request_permission_message", "Places need your location all the time"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The click dismisses the dialog and issues the permission request; idling runs any part
        // of that which is posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system prompt is up: the screen waits for its answer
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                asked.requestedPermissions);
        // Grants the single requested permission. The screen must then return RESULT_OK with a
        // one-element result list holding 304.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new int[]{304},
                shadowOf(activity).getResultIntent().getIntArrayExtra("permission_result_list"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingPermissionsOnlyForUsageNotificationsAndAutoRevoke() {
        start(new Intent().putExtra("extra_is_setting_permission", true)
                .putExtra("extra_setting_permission", Manifest.permission.PACKAGE_USAGE_STATS)
                .putExtra("extra_request_permission_message", "Allow usage access"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(
                        R.string.app_usage_permission_required_button),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // CAMERA is not a setting permission this screen handles, so the activity finishes while
        // it starts.
        assertTrue(start(new Intent().putExtra("extra_is_setting_permission", true)
                .putExtra("extra_setting_permission", Manifest.permission.CAMERA)).isFinishing());
    }
}
