/*
 * Exercises FeedbackWorker. It reads activity-timeline rows from the memory-model provider, turns
 * them into a JSON list of poll questions and posts a notification. Tapping the notification opens
 * the help app's feedback activity with that list in the "feature_list" extra. A post only happens
 * when the help app is version 1916000120 or later and answers ACTION_FEEDBACK, and when
 * POST_NOTIFICATIONS is granted. After a post the ODF collect time moves forward; without a post
 * it stays at 0, so the same window is read again. setUp clears the "Maya-Preferences" storage, so
 * each test starts with no collect time.
 */
package com.motorola.mya.memorymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.motorola.mya.memorymodel.provider.helpers.feedback.FeedbackWorker;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the stored preferences resets the collect time to 0, which makes the worker
        // read the 24 h window used when nothing was collected before.
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
    }

    private FeedbackWorker worker() {
        // Builds WorkerParameters by hand with a fresh id, empty input data and an executor that
        // runs tasks inline, so executeWork can be called directly on the test thread.
        return new FeedbackWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                List.of(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null,
                null, null));
    }

    /**
     * Registers a help package with the given versionCode and an activity that answers
     * ACTION_FEEDBACK in the default category, so an intent for that action resolves to it.
     */
    private void installHelpApp(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.motorola.help";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName feedback = new ComponentName("com.motorola.help", "com.motorola.help.Feedback");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(feedback);
        IntentFilter filter = new IntentFilter("com.motorola.help.ACTION_FEEDBACK");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // This shadow call declares a checked exception; it is rethrown as an AssertionError
            // so a setup failure fails the test.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(feedback, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void timeline(String contextId, long start, long end) {
        ContentValues v = new ContentValues();
        v.put(ActivityTimeLineTable.CONTEXT_ID, contextId);
        v.put(ActivityTimeLineTable.START_TIME, start);
        v.put(ActivityTimeLineTable.END_TIME, end);
        // Duration is stored in whole minutes: for example (3_600_000 - 1_800_000) / 60000 = 30.
        v.put(ActivityTimeLineTable.DURATION_MINS, (end - start) / 60000);
        app.getContentResolver().insert(ActivityTimeLineTable.CONTENT_URI, v);
    }

    @Test
    public void workerPostsPollsFromTheTimelineAndAdvancesTheCollectTime() {
        installHelpApp(1916000120);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        long now = System.currentTimeMillis();
        // A 30-minute walk that ended half an hour ago and an hour of being still before it, both
        // well inside the 24 h window.
        timeline("walking", now - 3_600_000, now - 1_800_000);
        timeline("still", now - 7_200_000, now - 3_600_000);
        // Older than the 24 h window used when nothing was collected before.
        timeline("running", now - 100_000_000, now - 90_000_000);

        // executeWork is called directly rather than through WorkManager, so the notification and
        // collect time can be checked right after it returns.
        assertEquals(ListenableWorker.Result.success(), worker().executeWork());

        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        // The poll notification is looked up under id 1001.
        Notification n = nm.getNotification(1001);
        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent, which
        // holds the action and the poll JSON.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.motorola.help.ACTION_FEEDBACK", open.getAction());
        JsonArray polls = JsonParser.parseString(open.getStringExtra("feature_list"))
                .getAsJsonArray();
        // The walk, then the fixed "missed" walk/running/in-vehicle questions (no home/work
        // location learnt yet).
        assertEquals(4, polls.size());
        // The first poll, of type 3, asks about the walk. The still segment gets no poll of its
        // own: one walk poll plus three fixed questions make the four.
        assertEquals(3, polls.get(0).getAsJsonObject().get("type").getAsInt());
        assertTrue(polls.get(0).getAsJsonObject().get("question").getAsString()
                .startsWith("Were you walking"));
        // The fixed "missed" questions start right after the timeline polls.
        assertEquals(19, polls.get(1).getAsJsonObject().get("type").getAsInt());
        // Posting moves the collect time off 0, so the next run starts after this window.
        assertNotEquals(0, Utils.getODFCollectTime(app));
    }

    @Test
    public void noPollWithoutASupportedHelpAppOrNotificationPermission() {
        // The walking row would produce a poll if both preconditions held.
        long now = System.currentTimeMillis();
        timeline("walking", now - 3_600_000, now - 1_800_000);
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));

        // Version 1916000119 is one below the lowest supported version, so nothing is posted.
        installHelpApp(1916000119);
        worker().executeWork();
        assertEquals(0, nm.size());

        // The version is now supported, but this test never grants POST_NOTIFICATIONS, so still
        // nothing is posted.
        installHelpApp(1916000120);
        worker().executeWork();
        assertEquals(0, nm.size());
        // Not posted, so the same window is read again next time.
        assertEquals(0, Utils.getODFCollectTime(app));
    }
}
