/*
 * Checks that one run of the context cleanup worker removes a context row 100 days old and keeps a
 * fresh one. The test registers the memory-model content provider with Robolectric and inserts two
 * rows through the content resolver. It then builds the worker with hand-made WorkerParameters,
 * calls executeWork directly and reads back the context ids that remain.
 */
package com.motorola.mya.engine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.motorola.mya.engine.service.context.ContextDatabaseCleanupWorker;
import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** The daily cleanup drops the memory model's context rows older than 90 days. */
@RunWith(RobolectricTestRunner.class)
public class ContextDatabaseCleanupWorkerTest {

    /**
     * Builds one insertable context row. Transition type and class are fixed at 1, so the two test
     * rows differ only in id and timestamp.
     */
    private static ContentValues context(String id, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(ContextTable.CONTEXT_ID, id);
        values.put(ContextTable.TRANSITION_TYPE, 1);
        values.put(ContextTable.CONTEXT_CLASS, 1);
        values.put(ContextTable.TIMESTAMP, timestamp);
        return values;
    }

    @Test
    public void oldContextRowsAreRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under its authority so that the resolver inserts and the query
        // below reach it.
        Robolectric.setupContentProvider(MayaMemoryModelProvider.class,
                MayaMemoryModelProvider.AUTHORITY);
        long now = System.currentTimeMillis();
        app.getContentResolver().insert(ContextTable.CONTENT_URI, context("at_home", now));
        // 100 days back lies past the 90-day limit, so this row is the one expected to go, while
        // the row stamped now stays.
        app.getContentResolver().insert(ContextTable.CONTENT_URI,
                context("at_work", now - TimeUnit.DAYS.toMillis(100)));

        // The parameters carry a random id, empty input, no tags, an executor that runs tasks
        // inline and nulls for the rest. The worker is run by calling executeWork directly, not
        // through WorkManager.
        ContextDatabaseCleanupWorker worker = new ContextDatabaseCleanupWorker(app,
                new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                        new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null,
                        null, null));
        // executeWork returns its Result directly, so the cleanup has finished before the query
        // runs.
        assertEquals(ListenableWorker.Result.success(), worker.executeWork());

        try (Cursor cursor = app.getContentResolver().query(ContextTable.CONTENT_URI,
                new String[]{ContextTable.CONTEXT_ID}, null, null, null)) {
            // A count of one, together with the id check, shows that the old row went and the
            // current one stayed.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("at_home", cursor.getString(0));
        }
    }
}
