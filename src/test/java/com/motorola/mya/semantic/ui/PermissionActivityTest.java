package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.motorola.mya.semantic.ui.screen.PermissionActivity;
import com.motorola.mya.semantic.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The location permission screen asks for the location list and reports the user's answer to the service. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void foregroundOnlyLocationIsReportedAsAllowedForTheAppAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] location = PermissionUtil.getLocationPermissionList();
        assertArrayEquals(location, asked.requestedPermissions);

        int[] results = new int[location.length];
        for (int i = 0; i < location.length; i++) {
            results[i] = location[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(asked.requestCode, location, results);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent report = sent.get(sent.size() - 1);
        assertEquals("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD", report.getAction());
        assertEquals("com.motorola.aiservices", report.getPackage());
        assertEquals(1004, report.getIntExtra("extra_query_result", 0));
        assertEquals(1, report.getIntExtra("permission_type", 0));
        assertTrue(activity.isFinishing());
    }
}
