/*
 * Tests the Bluetooth user-activity part of the memory model. It covers the provider's tables and
 * raw-SQL path, BtStateManager's state machine (whose state lives under "state" in its
 * SharedPreferences), and how a device used while driving is associated and broadcast. It also
 * covers the receivers that schedule JobScheduler jobs and BtContextJobService draining those
 * jobs' work. setUp replaces the LocalBroadcastManager singleton and registers a receiver that
 * records each Bluetooth activity-context broadcast. The stateOf and rows helpers read back
 * preferences and table columns. job and awaitCompleted stand in for the scheduler's side of a
 * job: job hands out work items and counts their completion, and awaitCompleted waits for that
 * count from the test thread.
 */
package com.motorola.mya.memorymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.IJobCallback;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.motorola.mya.memorymodel.associative.btuseractivity.BtContextJobService;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;
import com.motorola.mya.memorymodel.associative.btuseractivity.db.PersistBTTimeline;
import com.motorola.mya.memorymodel.associative.btuseractivity.receivers.LocalContextReceiver;
import com.motorola.mya.memorymodel.associative.btuseractivity.receivers.SysEventReceiver;
import com.motorola.mya.memorymodel.associative.btuseractivity.state.BtStateManager;
import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;
import com.motorola.mya.memorymodel.provider.tables.BtDeviceTable;
import com.motorola.mya.memorymodel.provider.tables.BtTimelineTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MemoryModelTest {
    /**
     * The Application for the current test, fetched again in each setUp.
     */
    private Application app;
    private ContentResolver cr;
    /**
     * Every local broadcast of the Bluetooth activity-context action, in arrival order; it fills
     * only when the main looper is idled, because LocalBroadcastManager delivers through a
     * main-thread handler.
     */
    private final List<Intent> btContext = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // LocalBroadcastManager keeps the first test's Application and hands it to receivers.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        // Nulling the static field makes the next getInstance build a manager bound to this test's
        // Application.
        lbm.set(null, null);
        cr = app.getContentResolver();
        // The recording receiver is registered on that fresh instance, so only this test's
        // broadcasts reach btContext.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                btContext.add(intent);
            }
        }, new IntentFilter("com.motorola.mya.action_bt_activity_context"));
    }

    /**
     * Returns -1 when the state machine has never written its state.
     */
    private int stateOf() {
        return app.getSharedPreferences(BtStateManager.BT_CONTEXT_PREFS, Context.MODE_PRIVATE)
                .getInt("state", -1);
    }

    /**
     * Returns one column of every matching row as strings, ordered by _ID so rows come back in
     * insertion order; a null selection returns all rows, and numeric columns read back as text
     * such as "3".
     */
    private List<String> rows(Uri uri, String column, String selection) {
        List<String> out = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor c = cr.query(uri, null, selection, null, "_ID")) {
            while (c.moveToNext()) {
                out.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return out;
    }

    @Test
    public void providerStoresTablesAndAnswersRawSql() {
        ContentValues v = new ContentValues();
        v.put("mac", "AA:BB");
        v.put("name", "Car kit");
        v.put("usage_context", 3);
        v.put("state", "on");
        // A non-null Uri shows the provider accepted the row.
        Uri row = cr.insert(BtDeviceTable.CONTENT_URI, v);
        assertNotNull(row);
        assertEquals(List.of("Car kit"), rows(BtDeviceTable.CONTENT_URI, "name", null));

        // An unknown path runs the selection as raw SQL, as the app's own queries do.
        Uri raw = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, "raw");
        // On the raw path the selection is a whole SQL statement, and the "?" is bound from the
        // selection arguments.
        try (Cursor c = cr.query(raw, null, "SELECT count(*) FROM BtDevice WHERE state = ?",
                new String[]{"on"}, null)) {
            assertTrue(c.moveToFirst());
            // One row was inserted with state "on", so the count is 1.
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void stateMachineWalksSubscribeConnectContextDisconnect() {
        // The state machine is built straight on the Application, with no job service in between.
        BtStateManager sm = new BtStateManager(app);
        // As the job service's SUBSCRIBE does: the context first, then the subscription.
        sm.contextChange(ModalityContext.STATE_NONE);
        // Subscribing with no device connected leaves it in CE_SUBSCRIBED.
        sm.subscribe();
        assertEquals(BtStateManager.CE_SUBSCRIBED, stateOf());

        // Connecting marks the device row "on" and opens a timeline segment; stop = -1 marks a
        // segment still open.
        sm.connect("11:22", "Headset");
        assertEquals(BtStateManager.BT_CONNECTED_CE_SUBSCRIBED, stateOf());
        assertEquals(List.of("on"), rows(BtDeviceTable.CONTENT_URI, "state", null));
        assertEquals(List.of("-1"), rows(BtTimelineTable.CONTENT_URI, "stop", null));

        // A context change ends the open segment and opens one in the new context.
        sm.contextChange(ModalityContext.STATE_WALKING);
        // The closed segment keeps the context it opened in, and the new one carries the walking
        // value; the list follows _ID order.
        assertEquals(List.of("3", "2"), rows(BtTimelineTable.CONTENT_URI, "cecontext", null));
        // Exactly one segment is open at a time.
        assertEquals(1, rows(BtTimelineTable.CONTENT_URI, "_ID", "stop=-1").size());

        // Disconnecting closes the open segment, turns the device "off" and returns to
        // CE_SUBSCRIBED.
        sm.disconnect("11:22");
        assertEquals(BtStateManager.CE_SUBSCRIBED, stateOf());
        assertEquals(List.of("off"), rows(BtDeviceTable.CONTENT_URI, "state", null));
        assertEquals(0, rows(BtTimelineTable.CONTENT_URI, "_ID", "stop=-1").size());

        // Unsubscribing with no device connected ends in INACTIVE.
        sm.unsubscribe();
        assertEquals(BtStateManager.INACTIVE, stateOf());
        // An unknown device's disconnect changes nothing.
        sm.disconnect("99:99");
        // The disconnect of a MAC the table does not hold leaves the state unchanged.
        assertEquals(BtStateManager.INACTIVE, stateOf());
    }

    @Test
    public void deviceUsedWhileDrivingIsAssociatedAndBroadcast() {
        // A connect and disconnect before any subscription store the Car kit device row but send
        // no broadcast.
        BtStateManager sm = new BtStateManager(app);
        sm.connect("CA:R0", "Car kit");
        sm.disconnect("CA:R0");
        // Idling the main looper delivers any pending local broadcast, so the empty check is
        // meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(btContext.isEmpty());

        // Ten past drives of 20 minutes each with this device: over the 3 h and 10 instance bars.
        long now = PersistBTTimeline.getTime();
        for (int i = 1; i <= 10; i++) {
            ContentValues t = new ContentValues();
            t.put("DID", 1);
            t.put("start", now - i * 7200L);
            t.put("stop", now - i * 7200L + 1200L);
            t.put("cecontext", ModalityContext.STATE_DRIVING.toInt());
            t.put("btcontext", ModalityContext.STATE_NONE.toInt());
            t.put("confidence", 0.0);
            t.put("enter", 0);
            t.put("exit", 3);
            cr.insert(BtTimelineTable.CONTENT_URI, t);
        }
        // The same order as the job service's SUBSCRIBE: context first, then the subscription.
        sm.contextChange(ModalityContext.STATE_NONE);
        sm.subscribe();
        sm.connect("CA:R0", "Car kit");
        // Entering driving with the device connected, on top of that history, triggers the
        // association.
        sm.contextChange(ModalityContext.STATE_DRIVING);

        // The device's usage_context now holds the driving value.
        assertEquals(List.of(String.valueOf(ModalityContext.STATE_DRIVING.toInt())),
                rows(BtDeviceTable.CONTENT_URI, "usage_context", null));
        // The broadcast is delivered only when the main looper runs; the last one received is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = btContext.get(btContext.size() - 1);
        assertEquals("CA:R0", last.getStringExtra("bluetooth_address"));
        assertEquals(ModalityContext.STATE_DRIVING.toInt(), last.getIntExtra("activity", -1));
        // The confidence is expected to be exactly 1.0.
        assertEquals(1.0, last.getDoubleExtra("context_confidence", -1), 0.0);

        // Boot drops open segments, turns devices off and reconnects the one that was on.
        sm.boot();
        // After boot the device counts as connected again, its row reads "on", and exactly one
        // segment is open.
        assertEquals(BtStateManager.BT_CONNECTED_CE_SUBSCRIBED, stateOf());
        assertEquals(List.of("on"), rows(BtDeviceTable.CONTENT_URI, "state", null));
        assertEquals(1, rows(BtTimelineTable.CONTENT_URI, "_ID", "stop=-1").size());
    }

    @Test
    public void receiversQueueBootConnectAndDelayedDisconnectJobs() {
        // BOOT_COMPLETED through SysEventReceiver is expected to leave job 100 pending.
        JobScheduler js = app.getSystemService(JobScheduler.class);
        new SysEventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(js.getPendingJob(100));

        Intent change = new Intent("com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL")
                .putExtra("context_id", "connected_to_bluetooth")
                .putExtra("bluetooth_name", "Car kit")
                .putExtra("bluetooth_address", "CA:R0");
        // A disconnect waits 2 s under its own job id, keyed by MAC...
        new LocalContextReceiver().onReceive(app, new Intent(change).putExtra("transition_type", 1));
        // A disconnect is a delayed job under 101, carrying the MAC as an extra and waiting at
        // least 2000 ms.
        JobInfo disconnect = js.getPendingJob(101);
        assertNotNull(disconnect);
        assertEquals("CA:R0", disconnect.getExtras().getString("MAC"));
        assertEquals(2000, disconnect.getMinLatencyMillis());
        // ...so a reconnect within that window cancels it.
        new LocalContextReceiver().onReceive(app, new Intent(change).putExtra("transition_type", 0));
        // A connect transition for the same MAC cancels the pending disconnect.
        assertNull(js.getPendingJob(101));
        // Exit transitions are ignored.
        new LocalContextReceiver().onReceive(app, new Intent(change).putExtra("transition_type", 2));
        // An exit transition (2) schedules nothing, so 101 stays empty.
        assertNull(js.getPendingJob(101));
    }

    @Test
    public void aNewDisconnectTakesAJobIdThatNoPendingDisconnectHolds() {
        JobScheduler js = app.getSystemService(JobScheduler.class);
        Intent change = new Intent("com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL")
                .putExtra("context_id", "connected_to_bluetooth")
                .putExtra("bluetooth_name", "Headset")
                .putExtra("transition_type", 1);
        // No connect comes between these three disconnects, so all three stay pending on their own
        // ids.
        for (String mac : List.of("AA:01", "AA:02", "AA:03")) {
            new LocalContextReceiver().onReceive(app, new Intent(change).putExtra("bluetooth_address", mac));
        }
        // JobScheduler's side: the first delayed disconnect (101) has run.
        js.cancel(101);
        // With 101 freed, AA:04 is expected to reuse it while AA:03 still holds 103, third in
        // line.
        new LocalContextReceiver().onReceive(app, new Intent(change).putExtra("bluetooth_address", "AA:04"));

        assertEquals("AA:03", js.getPendingJob(103).getExtras().getString("MAC"));
        assertEquals("AA:04", js.getPendingJob(101).getExtras().getString("MAC"));
    }

    @Test
    public void jobServiceRunsQueuedCommandsThroughTheStateMachine() throws Exception {
        Intent subscribe = new Intent(app, BtContextJobService.class)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.SUBSCRIBE)
                .putExtra(BtContextJobService.CONTEXT, ModalityContext.STATE_NONE.toInt());
        Intent connect = new Intent(app, BtContextJobService.class)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.DEVICE_CONNECTED)
                .putExtra(BtContextJobService.MAC, "CA:R0")
                .putExtra(BtContextJobService.NAME, "Car kit");
        Intent driving = new Intent(app, BtContextJobService.class)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.CONTEXT_CE_CHANGE)
                .putExtra(BtContextJobService.CONTEXT, ModalityContext.STATE_DRIVING.toInt());
        AtomicInteger completed = new AtomicInteger();
        // Job 100's work queue holds the three intents in this order: subscribe, connect, then
        // driving.
        JobParameters params = job(100, completed, subscribe, connect, driving);

        BtContextJobService service = Robolectric.buildService(BtContextJobService.class)
                .create().get();
        // Returning true means the job continues after onStartJob returns; the work runs off the
        // test thread, hence the polling.
        assertTrue(service.onStartJob(params));
        // Each of the three work items reports completeWork once.
        awaitCompleted(completed, 3);
        assertEquals(3, completed.get());
        assertEquals(BtStateManager.BT_CONNECTED_CE_SUBSCRIBED, stateOf());
        assertEquals(List.of("Car kit"), rows(BtDeviceTable.CONTENT_URI, "name", "state = 'on'"));
        assertEquals(List.of(String.valueOf(ModalityContext.STATE_DRIVING.toInt())),
                rows(BtTimelineTable.CONTENT_URI, "cecontext", "stop=-1"));
        // Stopping the job after the checks ends the service's hold on job 100.
        service.onStopJob(params);
    }

    @Test
    public void aJobStartingWhileAnotherHoldsTheServiceHasItsCommandsRun() throws Exception {
        Intent subscribe = new Intent(app, BtContextJobService.class)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.SUBSCRIBE)
                .putExtra(BtContextJobService.CONTEXT, ModalityContext.STATE_NONE.toInt());
        Intent connect = new Intent(app, BtContextJobService.class)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.DEVICE_CONNECTED)
                .putExtra(BtContextJobService.MAC, "CA:R0")
                .putExtra(BtContextJobService.NAME, "Car kit");
        // A copy of the connect intent with only TYPE replaced, so MAC and NAME match the device
        // that connected.
        Intent disconnect = new Intent(connect)
                .putExtra(BtContextJobService.TYPE, BtContextJobService.DEVICE_DISCONNECTED);
        AtomicInteger completed = new AtomicInteger();
        BtContextJobService service = Robolectric.buildService(BtContextJobService.class)
                .create().get();
        // The same counter is shared by every job in this test, so the awaited totals grow from 2
        // to 3 to 4.
        JobParameters immediate = job(100, completed, subscribe, connect);
        assertTrue(service.onStartJob(immediate));
        awaitCompleted(completed, 2);
        assertEquals(BtStateManager.BT_CONNECTED_CE_SUBSCRIBED, stateOf());

        // The delayed disconnect (its own job id) starts while job 100 still holds the service.
        assertTrue(service.onStartJob(job(101, completed, disconnect)));
        awaitCompleted(completed, 3);
        assertEquals(BtStateManager.CE_SUBSCRIBED, stateOf());

        // Job 100 is stopped; a later connect job on the same service still runs.
        service.onStopJob(immediate);
        // Reuses id 100 after the stop, with a fresh queue holding only the connect.
        JobParameters reconnect = job(100, completed, connect);
        assertTrue(service.onStartJob(reconnect));
        awaitCompleted(completed, 4);
        assertEquals(BtStateManager.BT_CONNECTED_CE_SUBSCRIBED, stateOf());
        service.onStopJob(reconnect);
    }

    /** JobScheduler's side of one job: it hands out the job's work items and counts their completion. */
    private static JobParameters job(int jobId, AtomicInteger completed, Intent... work) {
        // Work items are handed out in the order the intents were given.
        Deque<JobWorkItem> queue = new ArrayDeque<>();
        for (Intent intent : work) {
            queue.add(new JobWorkItem(intent));
        }
        IJobCallback.Stub scheduler = new IJobCallback.Stub() {
            @Override public JobWorkItem dequeueWork(int id) {
                // dequeueWork is called from the service's threads rather than the test thread, so
                // the deque is only touched under its own lock; poll returns null once the queue
                // is empty.
                synchronized (queue) {
                    return queue.poll();
                }
            }
            // Counts every completion whatever the job or work id, which is how awaitCompleted
            // sees progress across jobs.
            @Override public boolean completeWork(int id, int workId) {
                completed.incrementAndGet();
                return true;
            }
            // The remaining callbacks are not needed by these tests and do nothing.
            @Override public void acknowledgeGetTransferredDownloadBytesMessage(int a, int b, long c) { }
            @Override public void acknowledgeGetTransferredUploadBytesMessage(int a, int b, long c) { }
            @Override public void acknowledgeStartMessage(int id, boolean ongoing) { }
            @Override public void acknowledgeStopMessage(int id, boolean reschedule) { }
            @Override public void jobFinished(int id, boolean reschedule) { }
            @Override public void updateEstimatedNetworkBytes(int a, JobWorkItem b, long c, long d) { }
            @Override public void updateTransferredNetworkBytes(int a, JobWorkItem b, long c, long d) { }
            @Override public void setNotification(int a, int b, android.app.Notification c, int d) { }
        };
        // JobParameters wraps the stub as its callback and carries the job id with empty extras;
        // the other arguments are left null, 0 or false.
        return new JobParameters(scheduler, null, jobId, new PersistableBundle(),
                null, null, 0, false, false, false, null, null, null);
    }

    /**
     * Polls every 10 ms for at most 300 rounds (about 3 s), then asserts the exact count, so both
     * too few and too many completions fail.
     */
    private static void awaitCompleted(AtomicInteger completed, int count) throws InterruptedException {
        for (int i = 0; i < 300 && completed.get() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, completed.get());
    }
}
