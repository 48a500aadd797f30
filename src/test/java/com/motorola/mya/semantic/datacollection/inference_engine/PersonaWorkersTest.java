/*
 * Tests the persona workers and the two paths that start them from outside. setUp resets
 * WorkManager with a default configuration and gives the device a fresh random ANDROID_ID, which
 * is the key the workers use with PersonaCloud. Because of this, each test sees only what it
 * learned itself. PersonaWorker copies the client's persona from the cloud into shared preferences
 * and then broadcasts persona_data_updated. ClearPersonaLearningWorker empties the device's cloud
 * entry and lowers the clear-pending flag, and while that flag is set, fetches are put off. The
 * last two tests reach the workers through SemanticLocationService's binder and through the engine
 * service's clearLearningData.
 */
package com.motorola.mya.semantic.datacollection.inference_engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextEngineRemoteService;
import com.motorola.mya.lib.engine.MyaLearning;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiInterface;
import com.motorola.mya.semantic.utils.IEUtils;
import com.motorola.mya.semantic.utils.PersonaCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PersonaWorkersTest {
    /**
     * Client package under which the persona is learned and stored.
     */
    private static final String CLIENT = "com.example.client";
    private Application app;
    private String deviceId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the delegate removes the WorkManager left by an earlier test, so initialize
        // does not throw for being called twice.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
        deviceId = UUID.randomUUID().toString();
        // A fresh id per test keeps cloud entries from other tests from matching.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    private WorkerParameters params() {
        return params(Data.EMPTY);
    }

    /**
     * Builds parameters by hand: a new work id, the given input, no tags, run attempt 0,
     * generation 0, and an executor that runs tasks on the calling thread; the remaining
     * collaborators are null.
     */
    private WorkerParameters params(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, List.of(), new WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, null, null, null, null);
    }

    @Test
    public void personaWorkerStoresTheCloudsPersonaForTheClientAndTellsTheApp() {
        PersonaCloud.getInstance().learn(deviceId, CLIENT, "commuter");

        // executeWork is called directly, so the fetch runs on the test thread and has finished
        // when it returns.
        assertEquals(ListenableWorker.Result.success(), new PersonaWorker(app, params()).executeWork());

        assertEquals("commuter", IEUtils.getCurrentPersonaFromSP(app, CLIENT));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so earlier broadcasts during the test do not affect
        // the result.
        assertEquals("persona_data_updated", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void theAppIsToldOfTheNewPersonaOnlyOnceItIsStored() {
        PersonaCloud.getInstance().learn(deviceId, CLIENT, "commuter");
        List<String> readWhenTold = new ArrayList<>();
        // a receiver of persona_data_updated reads the client's persona as soon as it is told
        Context told = new ContextWrapper(app) {
            @Override
            public void sendBroadcast(Intent intent) {
                readWhenTold.add(IEUtils.getCurrentPersonaFromSP(app, CLIENT));
                super.sendBroadcast(intent);
            }
        };

        assertEquals(ListenableWorker.Result.success(), new PersonaWorker(told, params()).executeWork());

        // Exactly one broadcast, and the persona was already stored when it went out.
        assertEquals(List.of("commuter"), readWhenTold);
    }

    @Test
    public void whileAClearIsPendingTheFetchWaitsAndTheClearEmptiesTheCloud() throws Exception {
        PersonaCloud.getInstance().learn(deviceId, CLIENT, "traveller");
        // Setting the flag puts the workers in the state of a requested clear that has not run
        // yet.
        IEUtils.writeBooleanIntoSP(app, "clear_persona_learning_executing", true);

        // No fetch yet: the next one is scheduled a period after this request.
        assertEquals(ListenableWorker.Result.success(), new PersonaWorker(app, params()).executeWork());
        // The fetch still reports success but stores nothing while the flag is set.
        assertNull(IEUtils.getCurrentPersonaFromSP(app, CLIENT));
        // Instead of fetching, the worker enqueued its own unique PersonaWorker work, which waits
        // as ENQUEUED.
        List<WorkInfo> scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PersonaWorker").get();
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());

        assertEquals(ListenableWorker.Result.success(), new ClearPersonaLearningWorker(app, params()).executeWork());
        // The read defaults to true, so false proves that the worker wrote false rather than
        // leaving the key absent.
        assertFalse(IEUtils.getBooleanFromSP(app, "clear_persona_learning_executing", true));
        // "{}" is the cloud's answer for a device with nothing learned.
        assertEquals("{}", PersonaCloud.getInstance().fetchPersona(deviceId));
    }

    @Test
    public void withoutADeviceIdNeitherWorkerAsksTheCloud() {
        // A null ANDROID_ID leaves the workers without a key; the persona is still learned under
        // the test's id so the check below can see that it was left alone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        PersonaCloud.getInstance().learn(deviceId, CLIENT, "commuter");

        assertEquals(ListenableWorker.Result.failure(), new PersonaWorker(app, params()).executeWork());
        assertEquals(ListenableWorker.Result.failure(), new ClearPersonaLearningWorker(app, params()).executeWork());
        // Both workers fail: the learned persona survives in the cloud and nothing is stored
        // locally.
        assertTrue(PersonaCloud.getInstance().fetchPersona(deviceId).contains("commuter"));
        assertNull(IEUtils.getCurrentPersonaFromSP(app, CLIENT));
    }

    @Test
    public void aPersonaClientStartsThePersonaWorkerThroughTheDataCenterUntilItLeaves() throws Exception {
        // Static flag set for this test only and reset in finally, so later tests see it off.
        IEUtils.sIsEnabled = true;
        ServiceController<SemanticLocationService> service =
                Robolectric.buildService(SemanticLocationService.class).create();
        try {
            // Binding with action_bind_for_api returns the request API's binder; in the same
            // process asInterface wraps it as a local interface.
            ISimpleContextApiInterface api = ISimpleContextApiInterface.Stub.asInterface(
                    service.get().onBind(new Intent("action_bind_for_api")));
            // Left empty because the test watches the effects through WorkManager and the
            // preferences only.
            ISimpleContextApiCallbackInterface.Stub callback = new ISimpleContextApiCallbackInterface.Stub() {
                @Override
                public void onCurrentStateUpdate(CurrentState currentState) {
                }

                @Override
                public void onException(String requestType, int errorCode, String errorMessage) {
                }
            };

            // Adding a persona request enqueues the unique PersonaWorker work and records that a
            // persona client exists.
            api.addRequest(callback, "persona", "transition_persona");
            // Runs what the request posted to the main looper before the work is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PersonaWorker").get();
            assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
            assertTrue(IEUtils.getBooleanFromSP(app, "has_persona_client", false));

            // Removing the request cancels that same unique work and clears the flag; the read
            // defaults to true, so false proves the flag was written.
            api.removeRequest("persona");
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PersonaWorker").get();
            assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
            assertFalse(IEUtils.getBooleanFromSP(app, "has_persona_client", true));
        } finally {
            service.destroy();
            IEUtils.sIsEnabled = false;
        }
    }

    @Test
    public void clearingLearningDataThroughTheEngineEmptiesThePersonaCloudForTheDevice() throws Exception {
        PersonaCloud.getInstance().learn(deviceId, CLIENT, "commuter");
        // the engine runs in its own process, as the manifest places it
        ShadowApplication.setProcessName("com.motorola.aiservices:mya_ce");
        ServiceController<ContextEngineService> engine =
                Robolectric.buildService(ContextEngineService.class).create();
        try {
            // what MayaManagerService sends once it has bound the engine
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.motorola.maya.BIND_COMPLETE")
                    .setComponent(new ComponentName(app, ContextEngineService.class)));
            // Gives the test's own uid a package name; without it, a name lookup for that uid
            // returns null.
            shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.motorola.aiservices");
            IContextEngineRemoteService.Stub.asInterface(engine.get().onBind(
                    new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE")))
                    .clearLearningData(MyaLearning.ALL_LEARNING, true, new IContextEngineCallback.Stub() {
                        @Override
                        public void onSuccess(Status status) {
                        }

                        @Override
                        public void onError(Status status) {
                        }
                    });

            // Polls up to 500 times, about five seconds, because the clear work may be enqueued
            // only after clearLearningData returns.
            List<WorkInfo> clear = List.of();
            for (int i = 0; i < 500 && clear.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                clear = WorkManager.getInstance(app).getWorkInfosForUniqueWork("clear_persona_learning").get();
            }
            // persona fetches wait while the clear is pending
            assertTrue(IEUtils.getBooleanFromSP(app, "clear_persona_learning_executing", false));
            // The work stays ENQUEUED because WorkManager never runs it in this test, so the test
            // builds and starts the worker itself below.
            assertEquals(WorkInfo.State.ENQUEUED, clear.get(0).getState());

            // WorkManager's side once the device is online: the enqueued worker, run by the remote worker service
            String worker = clear.get(0).getTags().iterator().next();
            // createWorkerWithDefaultFallback builds the class by name when the configured factory
            // returns none; get blocks on startWork's future until the worker finishes.
            ListenableWorker.Result result = WorkManager.getInstance(app).getConfiguration().getWorkerFactory()
                    .createWorkerWithDefaultFallback(app, worker,
                            params(MyaRemoteListenableWorker.getInputDataBuilder().build()))
                    .startWork().get();
            assertEquals(ListenableWorker.Result.success(), result);
            // The end state matches a direct run of ClearPersonaLearningWorker: the cloud entry is
            // empty and the flag is lowered.
            assertEquals("{}", PersonaCloud.getInstance().fetchPersona(deviceId));
            assertFalse(IEUtils.getBooleanFromSP(app, "clear_persona_learning_executing", true));
        } finally {
            engine.destroy();
            // Restores the app's own process name so later tests do not run as the engine process.
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }
}
