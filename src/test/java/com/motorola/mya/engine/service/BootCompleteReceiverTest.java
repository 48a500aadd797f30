/*
 * Hands BOOT_COMPLETED straight to BootCompleteReceiver four times on an Application that has the
 * ODP system feature and notification permission. It then checks that MayaManagerService ends up
 * enabled, that only one notification is posted, and that the boot-notification counter kept in
 * PrefUtils stops at 3.
 */
package com.motorola.mya.engine.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.semantic.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BOOT_COMPLETED as the system hands it to the receiver: MayaManagerService is enabled and a user who has not
 * opted in is nudged by a notification, at most three boots in a row.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {
    @Test
    public void bootEnablesMayaManagerAndNotifiesAtMostThreeTimes() {
        Application app = RuntimeEnvironment.getApplication();
        // Without this feature flag the receiver is not expected to act, so it is set before the
        // first boot.
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.mya.semantic.odp", true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // Four boots, one more than the limit, so the counter stopping at 3 rather than 4 shows
        // the cap holds.
        for (int boot = 0; boot < 4; boot++) {
            new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        }

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MayaManagerService.class)));
        // One notification remains posted after all four boots.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(3, new PrefUtils(app).getInt("notification_count_on_boot", 0));
    }
}
