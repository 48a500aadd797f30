/*
 * Checks PermissionActivity, which requests PermissionUtil's location permission list on start,
 * reports the outcome as a broadcast addressed to the service package, and finishes. Two tests
 * build the activity directly and read the newest broadcast intent. The third test goes end to
 * end: it binds ContextEngineService through its AIDL interface and asks it for location
 * permission. It waits for the engine to start the screen, answers the request, and checks the
 * status the client callback receives. The first and last tests share answerForegroundOnly, which
 * grants every permission in the list except background location.
 */
package com.motorola.mya.semantic.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.motorola.mya.engine.service.ContextEngineService;
import com.motorola.mya.lib.engine.IContextEngineCallback;
import com.motorola.mya.lib.engine.IContextEngineRemoteService;
import com.motorola.mya.lib.engine.Status;
import com.motorola.mya.semantic.api.LocationApiImpl;

import com.motorola.mya.semantic.ui.screen.PermissionActivity;
import com.motorola.mya.semantic.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The location permission screen asks for the location list and reports the user's answer to the service. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void foregroundOnlyLocationIsReportedAsAllowedForTheAppAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs creation, which issues the permission request, so the shadow has already
        // recorded it when the test reads it.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] location = PermissionUtil.getLocationPermissionList();
        assertArrayEquals(location, asked.requestedPermissions);
        answerForegroundOnly(activity);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked. It must carry result 1004 and permission type 1
        // after a foreground-only answer.
        Intent report = sent.get(sent.size() - 1);
        assertEquals("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD", report.getAction());
        assertEquals("com.motorola.aiservices", report.getPackage());
        assertEquals(1004, report.getIntExtra("extra_query_result", 0));
        assertEquals(1, report.getIntExtra("permission_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationAlreadyHeldIsReportedAsGrantedAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Everything is granted before creation and the test answers no prompt, so the 1001 report
        // and the finish must both happen while the activity starts.
        shadowOf(app).grantPermissions(PermissionUtil.getLocationPermissionList());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertFalse("no report sent", sent.isEmpty());
        Intent report = sent.get(sent.size() - 1);
        assertEquals("com.motorola.mya.semantic.api.action.REQUEST_PERMISSION_CALLBACK_OLD", report.getAction());
        assertEquals(1001, report.getIntExtra("extra_query_result", 0));
        assertTrue(activity.isFinishing());
    }

    /** Answers the location request of the screen the intent starts as the user does: foreground only. */
    private static void answerForegroundOnly(PermissionActivity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] location = PermissionUtil.getLocationPermissionList();
        // Builds one result per permission, in list order, denying only
        // ACCESS_BACKGROUND_LOCATION. For a list of fine and background location, for example,
        // this yields granted, denied.
        int[] results = new int[location.length];
        for (int i = 0; i < location.length; i++) {
            results[i] = location[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Calls the callback directly with the activity's own request code, since no system prompt
        // appears under Robolectric.
        activity.onRequestPermissionsResult(asked.requestCode, location, results);
    }

    @Test
    public void aClientsLocationPermissionRequestIsAnsweredWithTheUsersChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // An executor that runs each task on the calling thread makes work the engine enqueues
            // run synchronously.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialized) {
            // one WorkManager per test JVM
        }
        // Calls cleanup on the LocationApiImpl singleton before the engine exists, so state it
        // holds from an earlier test does not affect this request.
        LocationApiImpl.getInstance(app).cleanup();
        ServiceController<ContextEngineService> engine =
                Robolectric.buildService(ContextEngineService.class).create();
        // what MayaManagerService sends once it has bound the engine
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.motorola.maya.BIND_COMPLETE")
                .setComponent(new ComponentName(app, ContextEngineService.class)));
        // Makes a lookup of the package name for the test's own uid return the service package;
        // in-process binder calls carry that uid.
        shadowOf(app.getPackageManager()).setNameForUid(Process.myUid(), "com.motorola.aiservices");
        // onBind is called directly. asInterface then finds the local stub in the same process, so
        // calls run without IPC.
        IContextEngineRemoteService service = IContextEngineRemoteService.Stub.asInterface(
                engine.get().onBind(new Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE")));
        List<Status> errors = new ArrayList<>();
        // Only errors are collected; a foreground-only answer reaches the client through onError,
        // not onSuccess.
        service.requestLocationPermission(new IContextEngineCallback.Stub() {
            @Override
            public void onSuccess(Status status) {
            }

            @Override
            public void onError(Status status) {
                errors.add(status);
            }
        });

        // the engine's thread opens the permission screen
        Intent screen = null;
        // Polls for about three seconds, idling the main looper each round, until the engine's
        // activity intent appears. getNextStartedActivity removes each intent it returns from the
        // shadow's queue.
        for (int i = 0; i < 300 && screen == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            screen = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(screen);
        // Builds the screen from the exact intent the engine started, so the activity runs with
        // whatever extras the engine attached.
        answerForegroundOnly(Robolectric.buildActivity(PermissionActivity.class, screen).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // The engine is destroyed before the assertions, so a failing assertion does not leave the
        // service running.
        engine.destroy();

        // 1004 (allowed for the app only) reaches the client as 307
        assertEquals(1, errors.size());
        assertEquals(307, errors.get(0).getStatusCode());
    }
}
