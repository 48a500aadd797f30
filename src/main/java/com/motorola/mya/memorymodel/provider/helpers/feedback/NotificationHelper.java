/*
 * Posts the single feedback notification. Tapping it starts an activity for the help app's
 * feedback action, carrying this app's package name, the JSON poll list and launch type 1. The
 * constructor makes sure the notification channel exists before anything is posted. The
 * notification id is fixed, so each new poll notification replaces the previous one.
 */
package com.motorola.mya.memorymodel.provider.helpers.feedback;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.engine.common.CEUtils;

public class NotificationHelper {
    private final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Reusing this one id means a newer notification replaces an older one instead of stacking.
     */
    private static final int ODF_NOTIFICATION_ID = 1001;

    // Action to launch ODF
    private static final String FEEDBACK_ACTION = "com.motorola.help.ACTION_FEEDBACK";
    private static final String EXTRA_LAUNCH_TYPE = "launch_type";
    private static final String EXTRA_FEATURE_LIST = "feature_list";
    private static final String PACKAGE_KEY = "app_package_name";
    private final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        notificationManager = NotificationManagerCompat.from(context);
        checkNotificationChannel(context);
    }

    /**
     * Request code 0 combined with FLAG_UPDATE_CURRENT reuses any matching pending intent and
     * replaces its extras with the latest feature list. FLAG_IMMUTABLE stops receivers from
     * changing the intent. Auto-cancel removes the notification once it is tapped.
     */
    private Notification buildNotification(Context context, String title, String text, String featureList) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(ResourceIds.string.boot_notification_chanel_id));
        Intent intent = new Intent(FEEDBACK_ACTION);
        intent.putExtra(PACKAGE_KEY, context.getPackageName());
        //ODF feature id list
        intent.putExtra(EXTRA_FEATURE_LIST, featureList);
        intent.putExtra(EXTRA_LAUNCH_TYPE, 1);
        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task and clears any
        // existing one, so the feedback screen opens clean.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return builder.setContentTitle(title)
                .setContentText(text)
                .setLocalOnly(true)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pi)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setSmallIcon(ResourceIds.drawable.ic_feedback)
                .build();
    }

    /**
     * Creates the channel with high importance only when no channel with that id exists. An
     * existing channel keeps its settings, and nothing happens if the system service is null.
     */
    private void checkNotificationChannel(Context context) {
        NotificationManager mManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mManager != null) {
            NotificationChannel notificationChannel = mManager.getNotificationChannel(
                    context.getString(ResourceIds.string.boot_notification_chanel_id));

            if (notificationChannel == null) {
                notificationChannel =
                        new NotificationChannel(context.getString(ResourceIds.string.boot_notification_chanel_id),
                                context.getString(ResourceIds.string.boot_notifications),
                                NotificationManager.IMPORTANCE_HIGH);
                mManager.createNotificationChannel(notificationChannel);

                CEUtils.logD(TAG, "Notification channel created");
            }
        }
    }

    /**
     * Returns false without posting when POST_NOTIFICATIONS has not been granted. FeedbackHelper
     * uses this result to decide whether to advance the stored collect time.
     */
    private boolean showNotification(Context context, String title, String description, String featureList) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Notification permission is not available");
            return false;
        }
        notificationManager.notify(ODF_NOTIFICATION_ID,
                buildNotification(context, title, description, featureList));
        return true;
    }

    /**
     * The feature argument is passed through unchanged as the "feature_list" extra of the tap
     * intent. FeedbackHelper supplies the JSON-serialized poll list here.
     */
    public boolean showPollNotification(Context context, String feature) {
        String title = context.getString(ResourceIds.string.feedback_notification_title);
        String description = context.getString(ResourceIds.string.feedback_notification_content);
        return showNotification(context, title, description, feature);
    }

}
