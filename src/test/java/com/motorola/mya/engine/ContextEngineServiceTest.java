/*
 * Exercises ContextEngineService through its remote interface, with the engine started by
 * EngineStart before each test and stopped after it. bind() maps the process uid to a caller
 * package and wraps the service's onBind binder with asInterface, so calls go straight to the
 * service in this process. Answers arrive from the engine's thread, either into the shared
 * successes and errors lists or into a per-request Answer queue, and the helpers poll for them
 * while idling the main looper. Context changes are read from the broadcasts recorded by the
 * application shadow, and stored subscriptions from ContextEngineProvider's PackageStore table. An
 * accepted subscribe or unsubscribe answers status 0 with code 2, and a rule naming an unknown
 * context answers status 1 with code 301.
 */
package com.motorola.mya.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.motorola.mya.engine.database.ContextEngineProvider;
import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextEngineRemoteService;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.lib.engine.context.ContextRule;
import com.motorola.mya.lib.engine.context.Contexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

/**
 * ContextEngineService as its host and its client meet it: started as the system server starts it
 * (EngineStart), the aiservices client binds with BIND_CONTEXT_ENGINE and calls
 * IContextEngineRemoteService.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextEngineServiceTest {
    private Context context;
    private EngineStart engine;
    /**
     * These lists are shared by every request made with callback; nextAnswer removes entries from
     * their fronts.
     */
    private final List<Status> successes = new ArrayList<>();
    private final List<Status> errors = new ArrayList<>();

    /**
     * The callback sorts each answer into one of the two lists by the method the engine calls, so
     * a test can tell a refusal from an acceptance.
     */
    private final IContextEngineCallback.Stub callback = new IContextEngineCallback.Stub() {
        @Override
        public void onSuccess(Status status) {
            successes.add(status);
        }

        @Override
        public void onError(Status status) {
            errors.add(status);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = EngineStart.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        engine.stop();
    }

    private IContextEngineRemoteService bind(String callerPackage) {
        // Caller and service share this process's uid, so the name mapped to it here is the
        // package the following calls come from.
        shadowOf(context.getPackageManager()).setNameForUid(Process.myUid(), callerPackage);
        // onBind is handed only the bind action, with no package set; a null binder fails the test
        // at once.
        IBinder binder = engine.service().onBind(
                new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE"));
        assertNotNull(binder);
        // asInterface on an in-process binder returns the stub itself, so each call runs on the
        // test thread without parceling.
        return IContextEngineRemoteService.Stub.asInterface(binder);
    }

    /** Requests run on the engine's own thread; answers reach the callback from there. */
    private void awaitAnswer() throws InterruptedException {
        // The wait stops once either list has an entry, or after 300 rounds of about 10 ms. It
        // does not fail on a timeout; callers check the lists themselves.
        for (int i = 0; i < 300 && successes.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle delivers anything posted to the main looper after the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void supportedContextsComeFromTheRules() throws Exception {
        List<Contexts> contexts = bind("com.motorola.aiservices").getSupportedContexts();
        assertTrue(contexts.contains(Contexts.AT_HOME));
        assertTrue(contexts.contains(Contexts.DRIVING));
    }

    @Test
    public void subscribeRegistersThePredicateAndStoresTheSubscriber() throws Exception {
        bind("com.motorola.aiservices").subscribe(new ContextRule("time_changed"), callback);
        awaitAnswer();

        // errors.toString() as the message shows any error statuses when the success count is
        // wrong.
        assertEquals(errors.toString(), 1, successes.size());
        assertEquals("time_changed", successes.get(0).getContextId());
        // the time predicate schedules its checker job
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // getPendingJob returns null when no job with that id is scheduled, so assertNotNull shows
        // the subscribe scheduled it.
        assertNotNull(scheduler.getPendingJob(1026));
        // the subscription is stored: ContextEngineProvider lists the package's contexts (a
        // provider answers on a binder thread, never the main one)
        assertEquals(List.of("time_changed"), subscribedContexts("com.motorola.aiservices"));
    }

    /** The package's contexts as ContextEngineProvider lists them. */
    private List<String> subscribedContexts(String packageName) throws InterruptedException {
        // Registers the provider under the authority used in the query URI below.
        Robolectric.setupContentProvider(ContextEngineProvider.class, "com.motorola.mya.aiservices");
        List<String> subscribed = new ArrayList<>();
        // The package name is passed as the sole selection argument, with a null selection, and
        // each returned row gives its context_id.
        Thread reader = new Thread(() -> {
            try (Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://com.motorola.mya.aiservices/PackageStore"), null, null,
                    new String[]{packageName}, null)) {
                while (cursor.moveToNext()) {
                    subscribed.add(cursor.getString(cursor.getColumnIndex("context_id")));
                }
            }
        });
        reader.start();
        // join() makes sure the reader has filled the list before it is returned.
        reader.join();
        return subscribed;
    }

    @Test
    public void aClientPackageHearsTheContextChange() throws Exception {
        // The subscription is made for another client package under a tag; the change is expected
        // to be addressed to that package.
        bind("com.motorola.aiservices").subscribeClient("com.example.client",
                new ContextRule("time_changed"), "tag", callback);
        awaitAnswer();

        // The change is sent from the engine's thread after the subscribe answer.
        Intent change = null;
        // Scans the recorded broadcasts up to 300 times, about 10 ms apart. When several match in
        // one scan, the last one wins.
        for (int i = 0; i < 300 && change == null; i++) {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.motorola.mya.engine.CONTEXT_CHANGE".equals(sent.getAction())) {
                    change = sent;
                }
            }
            if (change == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(change);
        // The intent's package shows the change is addressed to the client, not to the package
        // that bound.
        assertEquals("com.example.client", change.getPackage());
        assertEquals("time_changed", change.getStringExtra("context_id"));
    }

    /** Waits for the next answer and takes it; null when none comes. */
    private Status nextAnswer() throws InterruptedException {
        awaitAnswer();
        // Successes are taken before errors when both hold entries, so the order is not strict
        // arrival order across the two lists; null means nothing arrived.
        Status answer = !successes.isEmpty() ? successes.remove(0)
                : !errors.isEmpty() ? errors.remove(0) : null;
        return answer;
    }

    private Intent awaitContextChange(String packageName, String contextId) throws Exception {
        // Accepts any matching intent, with no extra condition.
        return awaitContextChange(packageName, contextId, sent -> true);
    }

    /** The first such CONTEXT_CHANGE that also passes {@code also}, read as the main looper runs. */
    private Intent awaitContextChange(String packageName, String contextId, Predicate<Intent> also)
            throws Exception {
        // Each round idles, scans every recorded broadcast and sleeps 10 ms, giving up with null
        // after about 3 s. Broadcasts recorded earlier still match unless cleared, which is why
        // tests clear them before looking for a new change.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.motorola.mya.engine.CONTEXT_CHANGE".equals(sent.getAction())
                        && packageName.equals(sent.getPackage())
                        && contextId.equals(sent.getStringExtra("context_id"))
                        && also.test(sent)) {
                    return sent;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void clearingLearningDataResubscribesPlainAndClientSubscribers() throws Exception {
        IContextEngineRemoteService service = bind("com.motorola.aiservices");
        service.subscribe(new ContextRule("battery_change"), callback);
        // Code 2 is the acceptance code the engine returns for this subscription.
        assertEquals(2, nextAnswer().getStatusCode());
        service.subscribeClient("com.example.client", new ContextRule("time_changed"), "tag",
                callback);
        assertEquals(2, nextAnswer().getStatusCode());
        // The client subscription to time_changed is expected to bring a first change right away.
        assertNotNull(awaitContextChange("com.example.client", "time_changed"));
        // Clearing the record means the later wait can match only a change sent after
        // clearLearningData.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        service.clearLearningData(MyaLearning.PROFILE_INFO, true, callback);
        // Only the status is checked here; 0 means the clear succeeded.
        assertEquals(0, nextAnswer().getStatus());
        // the engine goes on: a later request is answered once the resubscriptions ran
        service.subscribe(new ContextRule("charging_status"), callback);
        // This answer shows the engine is still taking requests after the clear.
        assertEquals(2, nextAnswer().getStatusCode());

        // A fresh time_changed change for the client shows the client subscription was renewed by
        // the clear.
        assertNotNull(awaitContextChange("com.example.client", "time_changed"));
        List<String> plain = subscribedContexts("com.motorola.aiservices");
        // The list is sorted because the provider's row order is not part of the check.
        plain.sort(null);
        // battery_change survived the clear, alongside the charging_status subscribed afterwards.
        assertEquals(List.of("battery_change", "charging_status"), plain);
        assertEquals(List.of("time_changed"), subscribedContexts("com.example.client"));
    }

    @Test
    public void aRuleNamingAnUnknownContextIsRefused() throws Exception {
        IContextEngineRemoteService service = bind("com.motorola.aiservices");
        // An && rule that joins a known context with an unknown one is refused as a whole.
        service.subscribeClient("com.example.client",
                new ContextRule("(charging_status && teleporting)"), "tag", callback);
        Status refused = nextAnswer();
        assertEquals(1, refused.getStatus());
        assertEquals(301, refused.getStatusCode());

        // The same client, tag and callback are still accepted right after a refusal.
        service.subscribeClient("com.example.client", new ContextRule("time_changed"), "tag",
                callback);
        assertEquals(2, nextAnswer().getStatusCode());
        assertNotNull(awaitContextChange("com.example.client", "time_changed"));
    }

    /** One request's answer, kept as the engine's thread hands it over. */
    private static final class Answer extends IContextEngineCallback.Stub {
        /**
         * Each Answer serves one request, so answers to requests sent together cannot be mixed up.
         * The blocking queue is filled on the engine's thread and polled on the test thread.
         */
        final BlockingQueue<Status> got = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(Status status) {
            got.add(status);
        }

        @Override
        public void onError(Status status) {
            got.add(status);
        }

        /** The answer, or null when none came within 5 s. */
        Status await() throws InterruptedException {
            // 500 rounds of a looper idle plus 10 ms give about 5 s, and poll() yields null if the
            // queue is still empty.
            for (int i = 0; i < 500 && got.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return got.poll();
        }
    }

    /** Asserts that the request was answered with that status and code. */
    private static void answered(String what, Answer answer, int status, int code)
            throws InterruptedException {
        Status got = answer.await();
        // The label names the request that went unanswered.
        assertNotNull(what + " was not answered", got);
        // Putting the received status in the message shows the whole answer when its status or
        // code differs.
        assertEquals(what + ": " + got, status, got.getStatus());
        assertEquals(what + ": " + got, code, got.getStatusCode());
    }

    /**
     * A refusal is answered at once, often before its submit to the engine's executor has returned;
     * the requests sent right after it must still run, round after round. (time_changed is the
     * context subscribed and dropped in each round: its answer comes from the engine alone.)
     */
    @Test
    public void requestsAfterAFastRefusalAreAllAnswered() throws Exception {
        IContextEngineRemoteService service = bind("com.motorola.aiservices");
        // Sixty rounds repeat the race between a fast refusal and the requests sent just after it.
        for (int round = 0; round < 60; round++) {
            Answer refused = new Answer();
            Answer time = new Answer();
            Answer unknown = new Answer();
            Answer unknownInOr = new Answer();
            // sent at once, the first of them to an idle engine
            service.subscribeClient("com.example.client",
                    new ContextRule("(charging_status && teleporting)"), "tag", refused);
            service.subscribeClient("com.example.client", new ContextRule("time_changed"), "tag",
                    time);
            service.subscribeClient("com.example.client", new ContextRule("teleporting"), "tag",
                    unknown);
            service.subscribeClient("com.example.client",
                    new ContextRule("(battery_change || moon_phase)"), "tag", unknownInOr);
            // Each request has its own queue, so waiting in send order works whatever order the
            // answers arrive in.
            answered("round " + round + ": the refusal", refused, 1, 301);
            answered("round " + round + ": time_changed", time, 0, 2);
            // A lone unknown context is refused, just as one inside a compound rule is.
            answered("round " + round + ": teleporting", unknown, 1, 301);
            // An || rule is refused even though battery_change is known, because moon_phase is
            // not.
            answered("round " + round + ": moon_phase", unknownInOr, 1, 301);

            Answer timeGone = new Answer();
            // Dropping time_changed lets the next round subscribe to it afresh.
            service.unsubscribeClient("com.example.client", "time_changed", "tag", timeGone);
            answered("round " + round + ": time_changed gone", timeGone, 0, 2);
        }
        // Clearing the record means the wait below can match only a change sent after the loop.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        Answer time = new Answer();
        Answer charging = new Answer();
        service.subscribeClient("com.example.client", new ContextRule("time_changed"), "tag", time);
        service.subscribeClient("com.example.client", new ContextRule("charging_status"), "tag",
                charging);
        answered("the last time_changed", time, 0, 2);
        answered("charging_status", charging, 0, 2);
        assertNotNull(awaitContextChange("com.example.client", "time_changed"));
    }

    /** The client's CONTEXT_CHANGE charging_status with that confidence. */
    private Intent awaitCharging(double confidence) throws Exception {
        // The default of -1 never equals 1.0 or 0.0, so a change without a confidence extra is
        // skipped.
        return awaitContextChange("com.example.client", "charging_status",
                sent -> sent.getDoubleExtra("context_confidence", -1) == confidence);
    }

    /**
     * Idles the main looper and sleeps for about 1 s with no exit condition, letting work already
     * under way finish before the next step.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A context dropped once and subscribed again follows the device again. */
    @Test
    public void aContextSubscribedAgainFollowsTheChargerAgain() throws Exception {
        IContextEngineRemoteService service = bind("com.motorola.aiservices");
        Answer battery = new Answer();
        // A second subscription is kept throughout, so the client stays subscribed while
        // charging_status is dropped and added again.
        service.subscribeClient("com.example.client", new ContextRule("battery_change"), "tag", battery);
        answered("battery_change", battery, 0, 2);
        Answer charging = new Answer();
        service.subscribeClient("com.example.client", new ContextRule("charging_status"), "tag", charging);
        answered("charging_status", charging, 0, 2);
        Answer gone = new Answer();
        service.unsubscribeClient("com.example.client", "charging_status", "tag", gone);
        answered("charging_status gone", gone, 0, 2);
        settle();
        Answer again = new Answer();
        service.subscribeClient("com.example.client", new ContextRule("charging_status"), "tag", again);
        answered("charging_status again", again, 0, 2);
        settle();
        Application app = RuntimeEnvironment.getApplication();
        // The record is cleared so that only changes caused by the power events below can match.
        shadowOf(app).clearBroadcastIntents();

        // EngineStart.battery is called before each power broadcast, with last argument 1 before
        // plugging in and 0 before unplugging.
        EngineStart.battery(app, 60, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // A confidence of 1.0 for charging_status is expected once plugged in.
        assertNotNull("plugged in", awaitCharging(1.0));
        shadowOf(app).clearBroadcastIntents();
        EngineStart.battery(app, 60, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // A confidence of 0.0 after unplugging, like 1.0 before, shows the resubscribed context
        // follows the charger.
        assertNotNull("unplugged", awaitCharging(0.0));
    }

    @Test
    public void otherCallersAreRefused() throws Exception {
        // Binding as another package gives the refused caller's view of the service.
        IContextEngineRemoteService service = bind("com.example.other");
        assertTrue(service.getSupportedContexts().isEmpty());
        service.subscribe(new ContextRule("time_changed"), callback);
        // After a fixed 200 ms wait and an idle, a refused caller is expected to get no callback
        // at all, not even an error.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(successes.isEmpty() && errors.isEmpty());
    }
}
