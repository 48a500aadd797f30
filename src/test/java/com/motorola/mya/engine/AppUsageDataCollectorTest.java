/*
 * Checks that the app-usage collector service declines its job when the usage-stats app op is set
 * to ignored for this uid and package, and that it sends one local broadcast saying the
 * usage-stats permission is off. The test denies the op through the AppOpsManager shadow and
 * listens on LocalBroadcastManager for the permission-change action. It then starts the job with
 * null parameters and idles the main looper, so that queued local broadcasts are delivered before
 * the checks run.
 */
package com.motorola.mya.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.engine.service.predicates.app.AppUsageDataCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The hourly app-usage job (1538) without usage access: it ends at once and says why. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageDataCollectorTest {

    @Test
    public void withoutUsageAccessTheJobReportsThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // usage access switched off in settings
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        // Every intent that matches the action is collected here, so a second broadcast from the
        // job would fail the count of one below.
        List<Intent> changes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter("com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED"));

        // A false result from onStartJob tells the scheduler that no work is still in progress for
        // this job.
        assertFalse(Robolectric.buildService(AppUsageDataCollector.class).create().get()
                .onStartJob(null));
        // LocalBroadcastManager hands broadcasts over through a handler on the main looper, so
        // without this idle the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, changes.size());
        assertEquals(Manifest.permission.PACKAGE_USAGE_STATS,
                changes.get(0).getStringExtra("extra_permission_name"));
        // The default of true means a missing extra fails the check; only an extra that is present
        // and false passes.
        assertFalse(changes.get(0).getBooleanExtra("extra_permission_mode", true));
    }
}
