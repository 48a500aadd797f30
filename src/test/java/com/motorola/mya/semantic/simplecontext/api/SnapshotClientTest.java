/*
 * Tests the snapshot client an app calls, run against a real service in the same process. setUp
 * initialises WorkManager once per JVM, drops the API manager singleton, and creates the service.
 * It then registers the service's API binder with the shadow application, so the client's
 * bindService connects straight to it. Successful requests are polled with await. Refused requests
 * are checked at once, because their Task has already failed before any binding happens.
 */
package com.motorola.mya.semantic.simplecontext.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.motorola.mya.semantic.service.SemanticLocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.TimeZone;

/**
 * The snapshot client an app uses: SimpleContext binds SemanticLocationService and completes the
 * Task with the state, or fails it before asking when a precondition is not met.
 */
@RunWith(RobolectricTestRunner.class)
public class SnapshotClientTest {
    private Context context;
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
        // Drops the manager singleton, so this test's client binds to this test's service and not
        // to one destroyed earlier.
        SimpleContextApiManager.clearInstance();
        // the system's side of bindService: the service's binder for its component
        service = Robolectric.buildService(SemanticLocationService.class).create();
        IBinder binder = service.get().onBind(new Intent("action_bind_for_api"));
        // Tells Robolectric that bindService for this component returns this binder, standing in
        // for the system's connection step.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, SemanticLocationService.class), binder);
    }

    @After
    public void tearDown() {
        // Destroying the service after each test keeps its receivers and collectors from reaching
        // the next test.
        service.destroy();
    }

    private void await(Task task) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s. The main looper is idled each round because the
        // connection and answer arrive through main-thread posts.
        for (int i = 0; i < 300 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void snapshotTaskCompletesWithTheServiceState() throws Exception {
        Task task = SimpleContext.getSnapshotClient(context).getStatus("timezone_setting");
        await(task);

        // The exception is used as the message, so a failed task shows its cause.
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        CurrentState state = (CurrentState) task.getResult();
        assertEquals("timezone_setting", state.getActivityType());
        assertEquals(TimeZone.getDefault().getID(), state.getExtras().getString("time_zone"));
    }

    @Test
    public void locationRequestWithoutPermissionFailsWithCode2004() {
        Task task = SimpleContext.getSnapshotClient(context).getStatus("at_home");

        // There is no await: the missing-permission check fails the Task before anything is sent,
        // with code 2004.
        assertEquals(2004, ((ApiException) task.getException()).getExceptionCode());
    }

    @Test
    public void aSnapshotRefusedForAMissingPermissionIsFollowedByOneThatAnswers() throws Exception {
        // connected_to_wifi needs ACCESS_FINE_LOCATION, which the caller lacks
        Task refused = SimpleContext.getSnapshotClient(context).getStatus("connected_to_wifi");
        assertEquals(2004, ((ApiException) refused.getException()).getExceptionCode());

        // Checks that a refused request leaves the client still able to answer the next one.
        Task answered = SimpleContext.getSnapshotClient(context).getStatus("timezone_setting");
        await(answered);
        assertTrue(String.valueOf(answered.getException()), answered.isSuccessful());
    }

    @Test
    public void unknownRequestTypeIsRefused() {
        Task task = SimpleContext.getSnapshotClient(context).getStatus("at_the_moon");

        // An unknown type fails with IllegalArgumentException, not with an ApiException code.
        assertTrue(task.getException() instanceof IllegalArgumentException);
    }
}
