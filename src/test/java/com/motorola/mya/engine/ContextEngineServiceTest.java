package com.motorola.mya.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * ContextEngineService as its host and its client meet it: MayaManagerService's BIND_COMPLETE
 * starts the engine, the aiservices client binds with BIND_CONTEXT_ENGINE and calls
 * IContextEngineRemoteService.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextEngineServiceTest {
    private Context context;
    private ServiceController<ContextEngineService> controller;
    private final List<Status> successes = new ArrayList<>();
    private final List<Status> errors = new ArrayList<>();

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
        try {
            WorkManager.initialize(context,
                    new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        controller = Robolectric.buildService(ContextEngineService.class).create();
        // what MayaManagerService sends once it has bound the service
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.motorola.maya.BIND_COMPLETE")
                        .setComponent(new ComponentName(context, ContextEngineService.class)));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private IContextEngineRemoteService bind(String callerPackage) {
        shadowOf(context.getPackageManager()).setNameForUid(Process.myUid(), callerPackage);
        IBinder binder = controller.get().onBind(
                new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE"));
        assertNotNull(binder);
        return IContextEngineRemoteService.Stub.asInterface(binder);
    }

    /** Requests run on the engine's own thread; answers reach the callback from there. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 300 && successes.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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

        assertEquals(errors.toString(), 1, successes.size());
        assertEquals("time_changed", successes.get(0).getContextId());
        // the time predicate schedules its checker job
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        assertNotNull(scheduler.getPendingJob(1026));
        // the subscription is stored: ContextEngineProvider lists the package's contexts (a
        // provider answers on a binder thread, never the main one)
        Robolectric.setupContentProvider(ContextEngineProvider.class, "com.motorola.mya.aiservices");
        List<String> subscribed = new ArrayList<>();
        Thread reader = new Thread(() -> {
            try (Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://com.motorola.mya.aiservices/PackageStore"), null, null,
                    new String[]{"com.motorola.aiservices"}, null)) {
                while (cursor.moveToNext()) {
                    subscribed.add(cursor.getString(cursor.getColumnIndex("context_id")));
                }
            }
        });
        reader.start();
        reader.join();
        assertEquals(List.of("time_changed"), subscribed);
    }

    @Test
    public void aClientPackageHearsTheContextChange() throws Exception {
        bind("com.motorola.aiservices").subscribeClient("com.example.client",
                new ContextRule("time_changed"), "tag", callback);
        awaitAnswer();

        // The change is sent from the engine's thread after the subscribe answer.
        Intent change = null;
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
        assertEquals("com.example.client", change.getPackage());
        assertEquals("time_changed", change.getStringExtra("context_id"));
    }

    @Test
    public void otherCallersAreRefused() throws Exception {
        IContextEngineRemoteService service = bind("com.example.other");
        assertTrue(service.getSupportedContexts().isEmpty());
        service.subscribe(new ContextRule("time_changed"), callback);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(successes.isEmpty() && errors.isEmpty());
    }
}
