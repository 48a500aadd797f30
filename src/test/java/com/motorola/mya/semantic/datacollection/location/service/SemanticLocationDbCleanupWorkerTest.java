/*
 * Checks the age cut-off SemanticLocationDbCleanupWorker applies to the location table. setUp sets
 * the process name to the context engine's process, clears the database SLContentProvider holds
 * and registers the provider again; tearDown restores the package name as the process name. The
 * test inserts one row 50 days old and one 40 days old through the content resolver. It then
 * builds WorkerParameters the way WorkManager would and waits on startWork. It expects success,
 * with only the 40-day row left.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.motorola.mya.common.MyaRemoteListenableWorker;
import com.motorola.mya.semantic.common.provider.SLContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.UUID;

/**
 * The cleanup worker, run in the context engine's process, drops collected
 * locations older than 45 days and keeps the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class SemanticLocationDbCleanupWorkerTest {
    /**
     * Milliseconds in one day. The 24L makes the arithmetic long: 50 * DAY_MS is 4,320,000,000,
     * which is past the int range.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName("com.motorola.aiservices:mya_ce");
        // Cleared before the provider is registered, so this test's rows go into the database set
        // up from here on.
        SLContentProvider.setDatabase(null);
        Robolectric.setupContentProvider(SLContentProvider.class, SLContentProvider.AUTHORITY);
    }

    @After
    public void tearDown() {
        ShadowApplication.setProcessName(app.getPackageName());
    }

    private void addLocation(long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("latitude", 41.88);
        values.put("longitude", -87.63);
        values.put("time_stamp", timeStamp);
        app.getContentResolver().insert(SLContentProvider.URI_LOCATION, values);
    }

    @Test
    public void locationsOlderThan45DaysAreDropped() throws Exception {
        long now = System.currentTimeMillis();
        addLocation(now - 50 * DAY_MS);
        addLocation(now - 40 * DAY_MS);

        // WorkManager's side: the worker with the input data it was enqueued with
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(),
                MyaRemoteListenableWorker.getInputDataBuilder().build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        ListenableWorker.Result result =
                new SemanticLocationDbCleanupWorker(app, parameters).startWork().get();

        assertEquals(ListenableWorker.Result.success(), result);
        try (Cursor cursor = app.getContentResolver().query(SLContentProvider.URI_LOCATION,
                new String[]{"time_stamp"}, null, null, null)) {
            // With 45 days as the cut-off, the 50-day row is dropped and the 40-day row is kept.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(now - 40 * DAY_MS, cursor.getLong(0));
        }
    }
}
