/*
 * Tests SemanticLocationService through the AIDL interface a bound client gets. setUp initialises
 * WorkManager to run work on the calling thread and creates the service without binding it. Each
 * test then calls onBind itself, adds a request with the recording callback stub, and polls until
 * a state or error arrives. The callback collects states and errors into two lists that the
 * assertions read. The last test also listens on the local broadcast channel for the service's own
 * removal request. tearDown destroys the service after each test.
 */
package com.motorola.mya.semantic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiInterface;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;

import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * SemanticLocationService as a client meets it: bound with action_bind_for_api, the
 * ISimpleContextApiInterface it hands back takes requests and answers them through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SemanticLocationServiceTest {
    private Context context;
    private ServiceController<SemanticLocationService> controller;
    /**
     * Filled by the callback, in delivery order; tests read the first entry or the last one.
     */
    private final List<CurrentState> states = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * A local Stub: because binder and callback live in the same process, calls on it run
     * directly, with no IPC.
     */
    private final ISimpleContextApiCallbackInterface.Stub callback =
            new ISimpleContextApiCallbackInterface.Stub() {
                @Override
                public void onCurrentStateUpdate(CurrentState currentState) {
                    states.add(currentState);
                }

                @Override
                public void onException(String requestType, int errorCode, String errorMessage) {
                    // Stored as "requestType:errorCode" so a failed assertion message shows which
                    // request failed and with what code.
                    errors.add(requestType + ":" + errorCode);
                }
            };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        try {
            // Runnable::run makes WorkManager execute work synchronously on the thread that
            // enqueues it.
            WorkManager.initialize(context,
                    new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        // create() runs onCreate only; the binder is obtained later, per test, by calling onBind
        // directly.
        controller = Robolectric.buildService(SemanticLocationService.class).create();
    }

    @After
    public void tearDown() {
        // Runs onDestroy so the service's collectors and receivers do not carry into the next
        // test.
        controller.destroy();
    }

    /** The answer is computed on a worker thread and delivered on the main thread. */
    private void awaitAnswer() throws InterruptedException {
        // Waits at most 200 rounds of 10 ms, about 2 s, and stops as soon as any state or error is
        // recorded. Each round lets main-thread posts from the worker run.
        for (int i = 0; i < 200 && states.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final drain so that answers posted after the last check are delivered before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ISimpleContextApiInterface bindForApi() {
        // The action selects which binder onBind returns. The learning action gets null, as the
        // later test shows.
        IBinder binder = controller.get().onBind(new Intent("action_bind_for_api"));
        assertNotNull(binder);
        // With a local binder, asInterface returns the service's own Stub, so calls go straight to
        // the service.
        return ISimpleContextApiInterface.Stub.asInterface(binder);
    }

    @Test
    public void snapshotRequestIsAnsweredThroughTheCallback() throws Exception {
        bindForApi().addRequest(callback, "tz", "snapshot_timezone_setting");
        awaitAnswer();

        // Passing the error list as the message shows any "type:code" entries if this fails.
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(1, states.size());
        assertEquals("timezone_setting", states.get(0).getActivityType());
        // The service reports the JVM default time zone ID, so this holds on any test machine.
        assertEquals(TimeZone.getDefault().getID(),
                states.get(0).getExtras().getString("time_zone"));
    }

    @Test
    public void stateFromADataCenterCollectorReachesTheClient() throws Exception {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // wifi_setting has its own sub-service: the request starts the DataCenter collector, which
        // publishes the current setting
        bindForApi().addRequest(callback, "wifi", "snapshot_wifi_setting");
        // Turning Wi-Fi on first makes the collector's snapshot report the setting as on, which it
        // gives as probability 100.
        awaitAnswer();

        assertEquals(1, states.size());
        assertEquals("wifi_setting", states.get(0).getActivityType());
        assertEquals(100, states.get(0).getProbability());
    }

    @Test
    public void aStateAskedAtOnceOfATypeWithItsOwnSubServiceIsAnswered() throws Exception {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // what ApiService asks when it wants a sub-service type's state at once (its ODP home and
        // work route, which the ODP licence keeps off here)
        Task<CurrentState> task = ApiProviderManager.getInstance().getActivityState(context, "wifi_setting");
        // Polls completion for up to about 2 s without idling the main looper, so the Task
        // completes off the main thread.
        for (int i = 0; i < 200 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }

        assertTrue(task.isSuccessful());
        assertEquals(100, task.getResult().getProbability());
    }

    @Test
    public void headsetPlugIsReportedToATransitionClient() throws Exception {
        bindForApi().addRequest(callback, "headset", "transition_plugged_in_wired_headset");
        // A transition request first gets the collector's current snapshot, which is why states
        // already holds one entry before the plug event.
        awaitAnswer();
        // the collector's first snapshot: no wired headset
        assertEquals(0, states.get(0).getProbability());

        // In ACTION_HEADSET_PLUG, a "state" extra of 1 means plugged in. Robolectric queues the
        // broadcast, and the idle below delivers it.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();

        // The last entry is the transition, since the earlier entry is the initial snapshot.
        CurrentState last = states.get(states.size() - 1);
        assertEquals("plugged_in_wired_headset", last.getActivityType());
        assertEquals(100, last.getProbability());
    }

    @Test
    public void learningBindGetsNoBinder() {
        assertNull(controller.get().onBind(new Intent("action_bind_for_learning")));
    }

    @Test
    public void whenTheLastClientUnregistersMayaManagerIsAskedToRemoveTheService() throws Exception {
        List<String> removed = new ArrayList<>();
        // Registered before binding so the removal broadcast cannot be sent before anyone listens.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                removed.add(intent.getStringExtra("extra_service_name"));
            }
        }, new IntentFilter("remove_service"));
        ISimpleContextApiInterface api = bindForApi();
        api.addRequest(callback, "tz", "snapshot_timezone_setting");
        awaitAnswer();

        // This callback is the only client, so unregistering it leaves none, and the service
        // broadcasts its own removal.
        api.unregister(callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one removal, named by the service's full class name.
        assertEquals(List.of("com.motorola.mya.semantic.service.SemanticLocationService"), removed);
    }
}
