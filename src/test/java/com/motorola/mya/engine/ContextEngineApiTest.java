/*
 * Drives the client library end to end against a ContextEngineService built by Robolectric in the
 * same process. setUp makes WorkManager run work inline, names this process's uid after the caller
 * package the engine accepts, and routes the library's bind intent to the service's binder through
 * the application shadow. Each callback pushes its result into a shared queue, and await() drains
 * that queue while idling the main looper, where the connection is delivered. tearDown destroys
 * the service and reports a disconnect to every bound connection, so the next test starts with an
 * unbound client.
 */
package com.motorola.mya.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.lib.engine.IContextQueryResultCallback;
import com.motorola.mya.lib.engine.IPermissionResultsCallback;
import com.motorola.mya.lib.engine.IQueryResultCallback;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.api.ContextEngineApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The client library as the aiservices app uses it: ContextEngineApi queues a request in
 * ContextEngineApiManager, which binds ContextEngineService and answers through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextEngineApiTest {
    private Application app;
    private ServiceController<ContextEngineService> controller;
    /**
     * With a capacity of 4, add throws IllegalStateException once the queue is full; each test
     * stays below that with at most two answers.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The inline executor makes any work given to WorkManager run on the thread that enqueues
        // it.
        try {
            WorkManager.initialize(app,
                    new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        // the client runs in the aiservices package, the only caller the engine serves
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.motorola.aiservices");
        // create() runs onCreate, so the service is set up before onBind supplies the binder
        // below.
        controller = Robolectric.buildService(ContextEngineService.class).create();
        Intent bind = new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE")
                .setPackage("com.motorola.aiservices");
        // The shadow returns this one binder to a bindService call whose intent matches bind. The
        // library's bind therefore needs the same action and package, and the service's onBind is
        // called only once here, not once per bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ContextEngineService.class), controller.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // destroy() runs the service's onDestroy.
        controller.destroy();
        // what the platform tells a client whose service went away; the manager starts afresh
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, ContextEngineService.class));
        }
    }

    /** The manager works on its own handler thread; the connection arrives on the main looper. */
    private Object await() throws InterruptedException {
        // Each round idles the main looper, then polls for up to 10 ms, so the wait fails after at
        // least about 3 s. Idling is what delivers the service connection to the manager; without
        // it no request would be sent.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = answers.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no answer from the context engine");
    }

    @Test
    public void checkPermissionsAnswersEachPermission() throws Exception {
        // The shadow's grant and deny set what the engine finds for each permission, fixing the
        // expected answer at one granted and one denied.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContextEngineApi.checkPermissions(app, new ArrayList<>(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS)),
                new IPermissionResultsCallback.Stub() {
                    @Override
                    public void onQueryResults(int[] results) {
                        answers.add(results);
                    }
                });
        // 1 granted, 0 not (the semantic LocationApi's answer)
        assertArrayEquals(new int[]{1, 0}, (int[]) await());
    }

    @Test
    public void learningFollowsTheStoredSwitch() throws Exception {
        // Boxes the boolean into the queue so that await() can return it as an Object.
        IQueryResultCallback learning = new IQueryResultCallback.Stub() {
            @Override
            public void onQueryResults(boolean enabled) {
                answers.add(enabled);
            }
        };
        // Nothing is written for the PROFILE_INFO switch beforehand, so the expected answer is
        // false.
        ContextEngineApi.isLearningEnabled(app, MyaLearning.PROFILE_INFO, learning);
        // assertEquals(Object, Object) compares false with the boxed answer, so the answer must
        // arrive as a Boolean.
        assertEquals(false, await());
    }

    @Test
    public void aRequestMadeFromAnAnswerIsAnsweredThoughTheEngineTakesOverTwoSeconds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Holding this lock from the test stalls the engine: the second request's thread queues on
        // it, as hasQueuedThreads below confirms.
        ReentrantLock engine = (ReentrantLock) ContextEngineService.getLock(controller.get());
        // This latch holds the first callback back until the test owns the lock, so the second
        // request is certain to find the engine locked.
        CountDownLatch engineBusy = new CountDownLatch(1);
        // the client asks its next question from the callback of the first
        ContextEngineApi.isLearningEnabled(app, MyaLearning.PROFILE_INFO, new IQueryResultCallback.Stub() {
            @Override
            public void onQueryResults(boolean enabled) {
                answers.add(enabled);
                try {
                    // Blocks whichever thread delivers the first answer until countDown below, so
                    // the follow-up request is sent only once the engine is held.
                    engineBusy.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                ContextEngineApi.checkPermissions(app,
                        new ArrayList<>(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION)),
                        new IPermissionResultsCallback.Stub() {
                            @Override
                            public void onQueryResults(int[] results) {
                                answers.add(results);
                            }
                        });
            }
        });
        assertEquals(false, await());
        // the engine is busy elsewhere for three seconds when the second question reaches it
        engine.lock();
        // Releasing the latch lets the callback send checkPermissions, which then waits on the
        // locked engine.
        engineBusy.countDown();
        // The spin waits until a thread is queued on the lock, which proves the second request
        // reached the engine before the clock moves.
        while (!engine.hasQueuedThreads()) {
            Thread.sleep(5);
        }
        // Moving the shadow clock 3 s forward while the request is blocked models the engine
        // taking over two seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Unlocking lets the queued request run; the expected {1} is the single granted
        // permission.
        engine.unlock();
        assertArrayEquals(new int[]{1}, (int[]) await());
    }

    @Test
    public void personaIsAnsweredForTheInvoker() throws Exception {
        // The persona is stored in the "inference_engine" preferences under "current_persona_"
        // plus the package name. commit() writes synchronously, so the value is in place before
        // the query.
        app.getSharedPreferences("inference_engine", 0).edit()
                .putString("current_persona_com.motorola.aiservices", "commuter").commit();
        ContextEngineApi.getCurrentPersona(app, "com.motorola.aiservices",
                new IContextQueryResultCallback.Stub() {
                    @Override
                    public void onQueryResults(Bundle results) {
                        answers.add(results);
                    }
                });
        // The returned Bundle is keyed by the package name that was asked about, and holds that
        // package's persona.
        assertEquals("commuter", ((Bundle) await()).getString("com.motorola.aiservices"));
    }
}
