/*
 * Exercises SLContentProvider through a Robolectric-registered instance and the application's
 * ContentResolver. Each test first clears the provider's static database handle, so startProvider
 * opens the database afresh. Rows go into the location cluster table through its URI and are read
 * back through the points-of-interest URI or the cluster URI. The last test closes the database,
 * renames its file to the old name and starts the provider again to check that the rows carry
 * over.
 */
package com.motorola.mya.semantic.common.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * SLContentProvider as other components and clients reach it: its tables through their URIs, the
 * points-of-interest view with its fixed filter, and a database left under the old name.
 */
@RunWith(RobolectricTestRunner.class)
public class SLContentProviderTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The database handle is static and outlives a test; clearing it makes the next start open
        // its own database instead of reusing one left behind.
        SLContentProvider.setDatabase(null);
        context = RuntimeEnvironment.getApplication();
    }

    private void startProvider() {
        // Registers the provider under its authority so the URIs resolve to it; calling this again
        // creates a new provider instance over the same files on disk.
        Robolectric.setupContentProvider(SLContentProvider.class, SLContentProvider.AUTHORITY);
        resolver = context.getContentResolver();
    }

    /**
     * Every cluster gets the same coordinates, so a caller's latitude selection matches all rows
     * and only the view's own filter can drop any.
     */
    private void addCluster(int id, int locationType, int transitionTimes, int confirmedByUser) {
        ContentValues values = new ContentValues();
        values.put("cluster_id", id);
        values.put("latitude", 41.88);
        values.put("longitude", -87.63);
        values.put("location_type", locationType);
        values.put("transition_times", transitionTimes);
        values.put("confirmed_by_user", confirmedByUser);
        values.put("address", "cluster " + id);
        resolver.insert(SLContentProvider.URI_LOCATION_CLUSTER, values);
    }

    @Test
    public void pointsOfInterestHoldOnlyLabelledClustersNotRejectedAndNotTransitions() {
        startProvider();
        addCluster(1, 0, 0, 0);   // home
        addCluster(2, 1, 2, 0);   // work seen only in transit
        addCluster(3, 4, 0, 2);   // learnt work the user rejected
        addCluster(4, 5, 0, 0);   // another type

        // All rows sit at latitude 41.88, so the caller's selection keeps every one; a single
        // result therefore shows that clusters 2, 3 and 4 were removed by the view's fixed filter
        // alone.
        try (Cursor cursor = resolver.query(SLContentProvider.URI_POINTS_OF_INTEREST,
                new String[]{"cluster_id", "address"}, "latitude > ?", new String[]{"40"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals("cluster 1", cursor.getString(1));
        }
    }

    @Test
    public void pointsOfInterestRefuseOtherColumnsOpenSelectionsAndUpdates() {
        startProvider();
        // A projection column outside the view's columns, a selection with an unbalanced quote,
        // and any update are each rejected with an exception rather than ignored.
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(
                SLContentProvider.URI_POINTS_OF_INTEREST, new String[]{"samples"}, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                SLContentProvider.URI_POINTS_OF_INTEREST, null, "address = 'x", null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(
                SLContentProvider.URI_POINTS_OF_INTEREST, new ContentValues(), null, null));
    }

    @Test
    public void databaseUnderTheOldNameIsTakenOver() {
        startProvider();
        addCluster(7, 0, 0, 0);
        // The database is closed and the handle cleared so the file can be renamed and nothing
        // keeps the old handle open.
        SLContentProvider.getDatabase().close();
        SLContentProvider.setDatabase(null);
        File current = context.getDatabasePath("semantic_locations.db");
        // renameTo returns false on failure, so this assert guarantees that the old-name file
        // really exists before the restart.
        assertTrue(current.renameTo(context.getDatabasePath("aware.db")));

        startProvider();

        // After the restart the old-name file is gone, and cluster 7 is still readable through the
        // current table, which shows the takeover.
        assertFalse(context.getDatabasePath("aware.db").exists());
        try (Cursor cursor = resolver.query(SLContentProvider.URI_LOCATION_CLUSTER,
                new String[]{"cluster_id"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
