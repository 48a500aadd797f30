/*
 * Drives the activity service's onHandleIntent directly under Robolectric and checks what it
 * leaves behind: rows in the content provider's activity-transition table with their filted flags,
 * and the local broadcasts it sends. setUp first clears every process-wide piece the service leans
 * on: the broadcast manager instance, the two singletons, stored preferences and the provider's
 * table. It then registers one receiver that records each intent carrying one of the three watched
 * actions. Local broadcasts are delivered on the main looper, so a test must idle that looper
 * before reading the recorded list, as count does.
 */
package com.motorola.mya.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.user.datacollection.provider.DAContentProvider;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.state.TransitionStateFilter;
import com.motorola.mya.user.datacollection.service.ActivityIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntentServiceTest {
    private Application app;
    /**
     * Every recorded local broadcast with a watched action, in arrival order; each test instance
     * starts with an empty list.
     */
    private final List<Intent> local = new ArrayList<>();

    /**
     * Sets a static field to null by reflection so the class's next access rebuilds it with the
     * current test's context; the null receiver means the field must be static.
     */
    private static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // LocalBroadcastManager keeps the first test's Application and hands it to receivers.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Process-wide singletons that keep the first caller's context.
        resetSingleton(ActivityTransitionDaoImpl.class, "mActivityTransitionDAO");
        resetSingleton(TransitionStateFilter.class, "mTransitionStateFilter");
        // Cleared so that values stored under this preference name by an earlier test don't carry
        // over into this one.
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
        // The provider's database is process-wide too.
        app.getContentResolver().delete(DAContentProvider.URI_ACTIVITY_TRANSITION, null, null);
        // Registered after the manager reset, so the receiver sits on the fresh instance built for
        // this test's Application.
        IntentFilter filter = new IntentFilter(ActivityIntentService.ACTION_STAT_COLLECT_INOUTDOOR);
        filter.addAction(ActivityIntentService.ACTION_COLLECT_LOCATION_DATA);
        // Matched exactly, trailing space included; the tests count this action with the same
        // literal.
        filter.addAction("com.motorola.mya.STOP_ACTIVITY_DETECT ");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, filter);
    }

    private long count(String action) {
        // Runs posted main-looper work, including pending local broadcast deliveries, before
        // counting; only intents whose action equals the argument exactly are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return local.stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void transitionResultIsStoredFilteredAndStartsCollection() {
        // Advancing the clock 20 minutes makes t (now minus 600 s, in nanoseconds) at least 10
        // minutes past zero; without it t could be negative.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        long t = SystemClock.elapsedRealtimeNanos() - 600_000_000_000L;
        // Types 0, 7 and 3 with transition 0 as enter and 1 as exit follow Play services'
        // DetectedActivity and ActivityTransition constants. The drive runs from t to t+1 min and
        // the walk from t+1 to t+5 min. Still enters 5 minutes before now.
        ActivityTransitionEvent vehicleIn = new ActivityTransitionEvent(0, 0, t);
        ActivityTransitionEvent vehicleOut = new ActivityTransitionEvent(0, 1, t + 60_000_000_000L);
        ActivityTransitionEvent walkIn = new ActivityTransitionEvent(7, 0, t + 60_000_000_000L);
        ActivityTransitionEvent walkOut = new ActivityTransitionEvent(7, 1, t + 300_000_000_000L);
        ActivityTransitionEvent stillIn = new ActivityTransitionEvent(3, 0, t + 300_000_000_000L);
        // As Play services delivers it, in time order; here with a repeated event, and with
        // enters listed before the exits of the same instant.
        Intent intent = new Intent();
        // The extra key and SafeParcelable byte form under which Play services delivers a
        // transition result, so the service extracts a real result from this intent.
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT",
                SafeParcelableSerializer.serializeToBytes(new ActivityTransitionResult(
                        List.of(vehicleIn, vehicleIn, walkIn, vehicleOut, stillIn, walkOut))));

        // create() runs the service's onCreate; calling onHandleIntent directly keeps the work on
        // the test thread, so the rows exist as soon as it returns.
        ActivityIntentService service =
                Robolectric.buildService(ActivityIntentService.class, intent).create().get();
        service.onHandleIntent(intent);

        Map<String, Integer> filtered = new HashMap<>();
        // Keyed by type/transition, so each key maps to one filted value; the sort puts an exit
        // before an enter that shares its timestamp.
        try (Cursor c = app.getContentResolver().query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                new String[]{"activity_type", "transition_type", "filted"}, null, null,
                "transition_time_in_millis ASC, transition_type DESC")) {
            while (c.moveToNext()) {
                filtered.put(c.getInt(0) + "/" + c.getInt(1), c.getInt(2));
            }
        }
        // Five distinct events are stored. The walk's exit hands the filter's accepted spans on:
        // the one-minute drive is too short (under two minutes) and is left out.
        assertEquals(Map.of("0/0", 1, "0/1", 0, "7/0", 1, "7/1", 1, "3/0", 0), filtered);

        // The last event (still, enter) starts the in/outdoor collection with its type.
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() fails the test with NoSuchElementException if no in/outdoor broadcast
        // was sent.
        Intent inout = local.stream().filter(i ->
                ActivityIntentService.ACTION_STAT_COLLECT_INOUTDOOR.equals(i.getAction()))
                .findFirst().get();
        assertEquals(3, inout.getIntExtra(ActivityIntentService.EXTRA_INOUTDOOR_ACTIVITYTYPE, -1));
        // The enters are over a minute old, so none asks for a location; the end of the drive does.
        assertEquals(1, count(ActivityIntentService.ACTION_COLLECT_LOCATION_DATA));
    }

    @Test
    public void repeatedDriveIsMergedAndALaterExitOfItIsFiltered() {
        // 30 minutes of clock keeps t, set 20 minutes before now, positive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        long t = SystemClock.elapsedRealtimeNanos() - 1_200_000_000_000L;
        // One minute in nanoseconds. Vehicle spans 0 to 3 and 4 to 7 min, still enters at 8,
        // another drive exit comes at 9, and the walk runs 10 to 15. All eight times differ, so
        // sorting by time alone fixes the row order.
        long min = 60_000_000_000L;
        // A drive with a stop (enter, exit, enter, exit), still at a light, the drive's exit
        // after it, then a walk.
        List<ActivityTransitionEvent> events = List.of(new ActivityTransitionEvent(0, 0, t),
                new ActivityTransitionEvent(0, 1, t + 3 * min), new ActivityTransitionEvent(0, 0, t + 4 * min),
                new ActivityTransitionEvent(0, 1, t + 7 * min), new ActivityTransitionEvent(3, 0, t + 8 * min),
                new ActivityTransitionEvent(0, 1, t + 9 * min), new ActivityTransitionEvent(7, 0, t + 10 * min),
                new ActivityTransitionEvent(7, 1, t + 15 * min));
        Intent intent = new Intent();
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT",
                SafeParcelableSerializer.serializeToBytes(new ActivityTransitionResult(events)));

        ActivityIntentService service =
                Robolectric.buildService(ActivityIntentService.class, intent).create().get();
        service.onHandleIntent(intent);

        List<String> filtered = new ArrayList<>();
        // Unlike the first test's map, a list also checks row count and order, so all eight events
        // must be stored.
        try (Cursor c = app.getContentResolver().query(DAContentProvider.URI_ACTIVITY_TRANSITION,
                new String[]{"activity_type", "transition_type", "filted"}, null, null,
                "transition_time_in_millis ASC")) {
            while (c.moveToNext()) {
                filtered.add(c.getInt(0) + "/" + c.getInt(1) + ":" + c.getInt(2));
            }
        }
        // The drive is written as its first enter and its last exit, then the walk.
        assertEquals(List.of("0/0:1", "0/1:0", "0/0:0", "0/1:0", "3/0:0", "0/1:1", "7/0:1", "7/1:1"),
                filtered);
    }

    @Test
    public void activityResultStopsDetectionAndUnknownIntentsAreIgnored() {
        // Built without an intent; the calls below each hand it one directly.
        ActivityIntentService service =
                Robolectric.buildService(ActivityIntentService.class).create().get();
        // An intent with neither result extra must send nothing; it is checked first so that the
        // later count of 1 can't come from this call.
        service.onHandleIntent(new Intent("unknown"));
        assertEquals(0, count("com.motorola.mya.STOP_ACTIVITY_DETECT "));

        Intent intent = new Intent();
        // A single STILL detection at confidence 80, serialized under the activity-result extra,
        // must send exactly one stop broadcast.
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                SafeParcelableSerializer.serializeToBytes(new ActivityRecognitionResult(
                        new DetectedActivity(DetectedActivity.STILL, 80),
                        System.currentTimeMillis(), SystemClock.elapsedRealtime())));
        service.onHandleIntent(intent);
        assertEquals(1, count("com.motorola.mya.STOP_ACTIVITY_DETECT "));
    }
}
