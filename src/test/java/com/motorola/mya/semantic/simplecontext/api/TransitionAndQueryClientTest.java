/*
 * Tests the transition and query clients against a live service in the same process. setUp
 * initialises WorkManager once per JVM, clears the API manager singleton, and wires the service's
 * API binder to bindService through the shadow application. The transition test registers a
 * mutable broadcast PendingIntent, fires a headset plug, then reads the states carried by the
 * broadcasts Robolectric recorded. The query test seeds usage events on the shadow
 * UsageStatsManager and expects one record spanning them. Both tests wait with a fixed idle,
 * because neither has a callback that signals completion.
 */
package com.motorola.mya.semantic.simplecontext.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;
import com.motorola.mya.semantic.service.SemanticLocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The transition and query clients an app uses against the running SemanticLocationService:
 * transitions reach the app's PendingIntent; the app usage query is answered by DataCenter's
 * app usage collector.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionAndQueryClientTest {
    private Application context;
    private ServiceController<SemanticLocationService> service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(context,
                    new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        // Without clearing it, a manager from an earlier test could still point at a destroyed
        // service.
        SimpleContextApiManager.clearInstance();
        service = Robolectric.buildService(SemanticLocationService.class).create();
        IBinder binder = service.get().onBind(new Intent("action_bind_for_api"));
        // Makes the clients' bindService hand back this service's binder.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, SemanticLocationService.class), binder);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /**
     * A fixed 20 rounds of 10 ms, about 200 ms, with no early exit; it drains main-thread posts
     * from worker threads.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void headsetTransitionsReachTheAppsPendingIntent() throws Exception {
        // FLAG_MUTABLE lets the sender fill the state extras into the intent. setPackage limits
        // delivery to this app's package.
        PendingIntent updates = PendingIntent.getBroadcast(context, 0,
                new Intent("test.HEADSET_UPDATES").setPackage(context.getPackageName()),
                PendingIntent.FLAG_MUTABLE);
        SimpleContext.getTransitionClient(context).getUpdates("plugged_in_wired_headset", updates);
        // Lets the registration reach the service before the plug event, so the transition is not
        // missed.
        idle();

        // A "state" extra of 1 reports a wired headset as plugged in.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();

        CurrentState last = null;
        // Keeps the last matching broadcast, since earlier ones may carry the initial snapshot. If
        // none matches, last stays null and the assertion below throws.
        for (Intent sent : shadowOf(context).getBroadcastIntents()) {
            if ("test.HEADSET_UPDATES".equals(sent.getAction())) {
                last = CurrentState.extractResult(sent);
            }
        }
        assertEquals("plugged_in_wired_headset", last.getActivityType());
        assertEquals(100, last.getProbability());
    }

    @Test
    public void appUsageQueryReturnsTheUsageRecordsOfTheLastHours() throws Exception {
        // Without this permission, the query would not get usage data.
        shadowOf(context).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The resume is 2 h ago and the pause is 1 h ago, so the collector should pair them into
        // one record 1 h long.
        shadowOf(usage).addEvent("com.example.maps", now - 7_200_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.example.maps", now - 3_600_000L, UsageEvents.Event.ACTIVITY_PAUSED);

        Task task = SimpleContext.getQueryClient(context).getAppUsageData();
        idle();

        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        // An unchecked cast: the Task has no type parameter here.
        List<AppUsageModel> records = (List<AppUsageModel>) task.getResult();
        assertEquals(1, records.size());
        assertEquals("com.example.maps", records.get(0).getPackageName());
        // The record keeps the exact event times, 7,200,000 ms and 3,600,000 ms before now.
        assertEquals(now - 7_200_000L, records.get(0).getStarttime());
        assertEquals(now - 3_600_000L, records.get(0).getEndtime());
    }
}
