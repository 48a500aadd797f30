/*
 * Posts a notification at boot that invites the user to opt in. It does so only when the stored
 * opt-in flag is false, CEUtils reports that opt-in is supported and the ODP property flag is set,
 * and fewer than three of these notifications have been posted. sendNotification checks those
 * conditions. sendPermissionsNotification then checks the POST_NOTIFICATIONS permission, creates
 * the channel, posts the notification and bumps a counter kept in PrefUtils. Tapping the
 * notification opens OptinActivity.
 */
package com.motorola.mya.engine.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.semantic.ui.screen.OptinActivity;
import com.motorola.mya.semantic.utils.PrefUtils;

public class SendNotificationOnBoot implements BootCompleteReceiver.BootCompleteHandler {
    private final String TAG = "SendNotificationOnBoot";

    /**
     * Returns 0 when the counter has never been written, so the first boot counts as no
     * notifications sent.
     */
    private int getNotificationCountOnBoot(Context context) {
        PrefUtils prefUtils = new PrefUtils(context);
        return prefUtils.getInt("notification_count_on_boot", 0);
    }

    private boolean getOptinStatus(Context context) {
        PrefUtils prefUtils = new PrefUtils(context);
        boolean optinStatus = prefUtils.getBoolean("oob_optin_status", false);
        CEUtils.logD(TAG, " Opt-in status in BootCompleteReceiver: " + optinStatus);
        return optinStatus;
    }

    /**
     * Reads, adds one and writes back, so a stored 2 becomes 3, which blocks later posts at the
     * check in sendNotification.
     */
    private void incrementNotificationCountOnBoot(Context context) {
        int notificationCount = getNotificationCountOnBoot(context);
        notificationCount += 1;
        PrefUtils prefUtils = new PrefUtils(context);
        prefUtils.putInt("notification_count_on_boot", notificationCount);
    }

    /**
     * Only builds the Intent and starts nothing; the PendingIntent below carries it until the
     * notification is tapped.
     */
    private Intent launchContextEngineOptinFlow(Context context) {
        Intent optinIntent = new Intent(context, OptinActivity.class);
        optinIntent.putExtra("CALLER_PACKAGE", "com.motorola.aiservices");
        optinIntent.putExtra("LEARNING_OP_TYPE", 1);
        return optinIntent;
    }

    private void sendPermissionsNotification(Context context) {
        boolean hasPermissionNotificationPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        // Returns before the counter is incremented, so a boot without the permission does not use
        // up one of the three attempts.
        if (!hasPermissionNotificationPermission) {
            CEUtils.logD(TAG, "POST_NOTIFICATIONS permission missing can not optin");
            return;
        }

        // The same 0 serves as both the PendingIntent request code and the notification id. A
        // repeat post therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT
        // refreshes the existing PendingIntent's extras.
        int resultCode = 0;
        PendingIntent launchPermissionActivity =
                PendingIntent.getActivity(context, resultCode, launchContextEngineOptinFlow(context),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context,
                        context.getString(ResourceIds.string.boot_notification_chanel_id))
                        .setSmallIcon(ResourceIds.drawable.ic_consent)
                        .setContentTitle(context.getString(ResourceIds.string.manage_permission_title))
                        .setContentText(context.getString(ResourceIds.string.manage_permission_text))
                        .setContentIntent(launchPermissionActivity)
                        .setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same channel id string as the builder, so the notification is posted on this
        // channel.
        NotificationChannel notificationChannel =
                new NotificationChannel(context.getString(ResourceIds.string.boot_notification_chanel_id),
                        context.getString(ResourceIds.string.boot_notifications),
                        NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.notify(resultCode, notificationBuilder.build());
        CEUtils.logD(TAG, " Notification is sent ");
        // The counter rises only after notify has been called.
        incrementNotificationCountOnBoot(context);
    }

    @Override
    public void sendNotification(Context context) {
        boolean optinStatus = getOptinStatus(context);
        if ((!optinStatus) && (CEUtils.isOptinSupprted(context)) && (CEUtils.hasOdpPropertyFlag(context))) {
            CEUtils.logD(TAG, "Notification count: " + getNotificationCountOnBoot(context));
            // Counts 0, 1 and 2 post a notification; at 3 posting stops, so at most three boots
            // show it.
            if (getNotificationCountOnBoot(context) < 3) {
                sendPermissionsNotification(context);
            }
        }
    }
}
