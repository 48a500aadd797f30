package com.motorola.mya.semantic.datacollection.location.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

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

/**
 * The cleanup worker, run by WorkManager in the context engine's process, drops collected
 * locations older than 45 days and keeps the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class SemanticLocationDbCleanupWorkerTest {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName("com.motorola.aiservices:mya_ce");
        SLContentProvider.setDatabase(null);
        Robolectric.setupContentProvider(SLContentProvider.class, SLContentProvider.AUTHORITY);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder()
                .setDefaultProcessName("com.motorola.aiservices:mya_ce")
                .setExecutor(Runnable::run).build());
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

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SemanticLocationDbCleanupWorker.class)
                .setInputData(MyaRemoteListenableWorker.getInputDataBuilder().build()).build();
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        WorkInfo info = null;
        for (int i = 0; i < 300; i++) {
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            if (info.getState().isFinished()) {
                break;
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        try (Cursor cursor = app.getContentResolver().query(SLContentProvider.URI_LOCATION,
                new String[]{"time_stamp"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(now - 40 * DAY_MS, cursor.getLong(0));
        }
    }
}
