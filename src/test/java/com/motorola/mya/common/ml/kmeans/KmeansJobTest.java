/*
 * Tests run clustering jobs end to end. boundManager builds KmeansService from its manifest entry,
 * registers the service's binder with the shadow application and binds a KmeansManager whose
 * listener puts completed job ids into a queue. startJob and gatedJob build KMeansJobConfig
 * objects over the app's location table or the Gated provider's columns. The centroids land in the
 * Results or Gated providers. Their lists and the semaphore are static, so they outlive any one
 * provider instance, and the tests wait on their completion queues with a 10 s limit.
 */
package com.motorola.mya.common.ml.kmeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;

import com.motorola.mya.common.ml.kmeans.internal.KmeansService;
import com.motorola.mya.semantic.common.provider.SLContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

/**
 * A clustering job as a client runs it through KmeansManager: KmeansService, found through the
 * manifest, reads the points from the app's location table and writes one centroid per cluster to
 * the client's result provider.
 */
@RunWith(RobolectricTestRunner.class)
public class KmeansJobTest {
    /**
     * Authority of the client's result provider; startJob writes its centroids under its centroids
     * path.
     */
    private static final String RESULTS = "com.example.kmeans.results";
    /**
     * Authority of the gated provider; gatedJob reads its table path and writes to a path named
     * after the job.
     */
    private static final String GATED = "com.example.kmeans.gated";
    /**
     * The service the last boundManager call built, kept so the priority test can look at its
     * executor's queue.
     */
    private static KmeansService service;

    /** The client's side: the provider it names as resultUri, keeping the rows it is given. */
    public static class Results extends ContentProvider {
        /**
         * Synchronized because inserts can arrive from the service's worker threads while the test
         * thread reads the list.
         */
        static final List<ContentValues> rows = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps each row as given; the answer is the uri passed in, not one for a new row.
            rows.add(values);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The client side only receives rows, so this and the calls below answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Another client's provider: its table has numeric columns c0 to c7, and writing a job's
     * centroids waits for a permit, as a slow client would keep the executor's threads.
     */
    public static class Gated extends Results {
        /**
         * Starts with no permits, so every bulkInsert blocks until the test releases one.
         */
        static final Semaphore permits = new Semaphore(0);
        /** The first path segment of each result write as it arrives: the job's name. */
        static final List<String> arrivals = Collections.synchronizedList(new ArrayList<>());

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Six rows in which every requested column holds the row number as a double, 0.0 in
            // row 0 up to 5.0 in row 5, so any combination of c0 to c7 gives six points on a
            // diagonal.
            MatrixCursor table = new MatrixCursor(projection);
            for (int row = 0; row < 6; row++) {
                Object[] values = new Object[projection.length];
                Arrays.fill(values, (double) row);
                table.addRow(values);
            }
            return table;
        }

        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {
            // The first path segment is the job name that gatedJob put in the output URI. It is
            // recorded before blocking, so the test sees which job reached a thread.
            arrivals.add(uri.getPathSegments().get(0));
            // Holds the calling executor thread until a permit comes; acquireUninterruptibly
            // ignores interrupts, so only a release frees it.
            permits.acquireUninterruptibly();
            return values.length;
        }
    }

    /**
     * Inserts one location row under the column names that startJob's jobs read.
     */
    private static void addLocation(Application app, long timeStamp, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("time_stamp", timeStamp);
        app.getContentResolver().insert(SLContentProvider.URI_LOCATION, values);
    }

    @Test
    public void aJobOverTwoGroupsOfLocationsFindsOneCentroidNearEachGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            // i % 5 - 2 runs from -2 to 2, so the offsets go from -0.002 to 0.002. Over ten rows
            // each group averages exactly to its centre; for example, i = 0 gives -0.002 and i = 4
            // gives 0.002.
            double jitter = (i % 5 - 2) * 0.001;
            // Even and odd timestamps interleave the two groups in time.
            addLocation(app, 2 * i, 41.880 + jitter, -87.630 - jitter);       // one place
            addLocation(app, 2 * i + 1, 42.050 - jitter, -87.680 + jitter);   // another, about 19 km away
        }
        // Capacity 1 suffices, as only one job runs.
        BlockingQueue<Integer> completed = new ArrayBlockingQueue<>(1);
        KmeansManager manager = boundManager(app, completed);
        int jobId = startJob(manager, 2);

        // poll returns null after 10 s, which fails the equality instead of hanging.
        assertEquals(Integer.valueOf(jobId), completed.poll(10, TimeUnit.SECONDS));
        assertEquals(2, Results.rows.size());
        List<String> centroids = new ArrayList<>();
        for (ContentValues row : Results.rows) {
            centroids.add(row.getAsString("centroid"));
        }
        // Sorting the strings orders the centroids by latitude, because "latitude:41.88…" sorts
        // before "latitude:42.05…".
        Collections.sort(centroids);
        assertCentroidNear(centroids.get(0), 41.880, -87.630);
        assertCentroidNear(centroids.get(1), 42.050, -87.680);

        // a job id the service doesn't run has no completed combinations
        assertTrue(manager.getStatus(jobId + 100).combinations.isEmpty());
    }

    @Test
    public void aJobAskingForMoreClustersThanPointsGivesOneCentroidPerPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears whatever an earlier test left in the static list.
        Results.rows.clear();
        addLocation(app, 100, 41.880, -87.630);
        addLocation(app, 101, 42.050, -87.680);
        // Counts the rows actually in the location table instead of assuming two.
        Cursor table = app.getContentResolver().query(SLContentProvider.URI_LOCATION, null, null, null, null);
        int points = table.getCount();
        table.close();
        BlockingQueue<Integer> completed = new ArrayBlockingQueue<>(1);
        KmeansManager manager = boundManager(app, completed);
        // Asks for one cluster more than there are points: with 2 points, 3 clusters, yet the
        // expected rows equal the points.
        int jobId = startJob(manager, points + 1);

        assertEquals(Integer.valueOf(jobId), completed.poll(10, TimeUnit.SECONDS));
        assertEquals(points, Results.rows.size());
        // Cleared again so no later test sees these rows.
        Results.rows.clear();
    }

    @Test
    public void aHigherPriorityJobRunsBeforeTheWaitingTasksOfALowerOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Gated.class, GATED);
        BlockingQueue<Integer> completed = new ArrayBlockingQueue<>(2);
        KmeansManager manager = boundManager(app, completed);
        // The waits below expect the executor to run as many threads as there are processors.
        int threads = Runtime.getRuntime().availableProcessors();
        // priority 2, with two more combinations than the executor has threads: two wait
        manager.startJob(gatedJob("low", 2, IntStream.rangeClosed(1, threads + 2).toArray()));
        // Waits until every thread holds a low task that is blocked on the semaphore.
        while (Gated.arrivals.size() < threads) {
            Thread.sleep(5);
        }
        // Priority 1 ranks above 2, so this job should run ahead of the low job's waiting tasks.
        manager.startJob(gatedJob("high", 1, new int[]{1}));
        // Three waiting tasks: the two low ones plus the high one.
        while (KmeansService.getExecutor(service).getQueue().size() < 3) {
            Thread.sleep(5);
        }

        // one thread comes free and takes the first waiting task
        Gated.permits.release();
        while (Gated.arrivals.size() < threads + 1) {
            Thread.sleep(5);
        }
        // Index threads is the first arrival after the initially blocked ones, and it must come
        // from the high job.
        assertEquals("high", Gated.arrivals.get(threads));

        // Enough permits for every remaining write, so both jobs can finish.
        Gated.permits.release(1000);
        // One completion per job, in either order.
        assertNotNull(completed.poll(10, TimeUnit.SECONDS));
        assertNotNull(completed.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void releaseGivesUpTheBindingAndEndsTheManagersHandlerThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The threads alive before binding, so the ones the manager starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        KmeansManager manager = boundManager(app, new ArrayBlockingQueue<>(1));
        List<Thread> started = new ArrayList<>();   // the manager's handler thread; the service's is "Kmeans"
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Keeps new HandlerThreads other than the service's thread named Kmeans; exactly one
            // is expected.
            if (thread instanceof HandlerThread && !before.contains(thread) && !thread.getName().equals("Kmeans")) {
                started.add(thread);
            }
        }
        assertEquals(1, started.size());
        // Copied so that the check after release does not look at a list the shadow may since have
        // changed.
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        assertEquals(1, bound.size());

        manager.release();

        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(bound.get(0)));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // Waits up to 5 s for the thread to end before checking it.
        started.get(0).join(5000);
        assertFalse(started.get(0).isAlive());
        // After release, starting a job answers -1.
        assertEquals(-1, startJob(manager, 2));
    }

    /** A job over the gated client's columns of the given priority, writing back under its name. */
    private static KMeansJobConfig gatedJob(String name, int priority, int[] combinations) {
        // Two clusters, 5 iterations and epsilon 1e-6 over columns c0 to c7 with the given
        // combinations; the output path carries the job's name, which bulkInsert records.
        return new KMeansJobConfig.Builder()
                .setClusterCount(2)
                .setMaxIterations(5)
                .setEpsillon(1e-6)
                .setPriority(priority)
                .setInputURI(Uri.parse("content://" + GATED + "/table"))
                .setInputColumnNameList(new ArrayList<>(Arrays.asList(
                        "c0", "c1", "c2", "c3", "c4", "c5", "c6", "c7")))
                .setInputCombinationList(combinations)
                .setInputDataValidityRange(-180, 180)
                .setOutputURI(Uri.parse("content://" + GATED + "/" + name))
                .setOutputCPColumnNameMapping("centroid_id", "centroid")
                .build();
    }

    /**
     * A KmeansManager bound to KmeansService as the system binds it (the service the manifest declares
     * for KmeansManager's intent), its completed job ids going to completed; the client's result
     * provider is set up.
     */
    private static KmeansManager boundManager(Application app, BlockingQueue<Integer> completed) {
        // Each call sets up a new Results provider for the authority.
        Robolectric.setupContentProvider(Results.class, RESULTS);
        Intent intent = new Intent(app, KmeansService.class);
        // Resolving the explicit intent gives null unless the manifest declares KmeansService,
        // which the assert reports.
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("KmeansService is not in the manifest", declared);
        // The service is created directly, and its onBind binder is registered under the declared
        // class name, so the manager's bind is answered with it.
        service = Robolectric.buildService(KmeansService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, declared.serviceInfo.name), service.onBind(intent));

        KmeansManager manager = new KmeansManager(app);
        // Only completions are recorded and errors and stops are ignored, so a failed job shows up
        // as a poll timeout.
        manager.registerListener(new KMeansProgressListener() {
            @Override
            public void onComplete(int jobId) {
                completed.add(jobId);
            }

            @Override
            public void onError(int jobId, KmeansManager.ERROR errorValue) {
            }

            @Override
            public void onStopped(int jobId, Status kmeansStatus) {
            }
        });
        // Running the posted callbacks lets the manager receive the service binder before the test
        // starts a job.
        shadowOf(Looper.getMainLooper()).idle();   // the connection arrives
        return manager;
    }

    /** A job over the latitude and longitude of the app's locations, its centroids to the client's provider. */
    private static int startJob(KmeansManager manager, int clusterCount) {
        // Points come from the latitude and longitude columns, valid between -180 and 180, and the
        // centroids go to the centroids path of the Results provider under the centroid_id and
        // centroid columns.
        return manager.startJob(new KMeansJobConfig.Builder()
                .setClusterCount(clusterCount)
                .setMaxIterations(20)
                .setEpsillon(1e-6)
                .setInputURI(SLContentProvider.URI_LOCATION)
                .setInputColumnNameList(new ArrayList<>(Arrays.asList("latitude", "longitude")))
                .setInputDataValidityRange(-180, 180)
                .setOutputURI(Uri.parse("content://" + RESULTS + "/centroids"))
                .setOutputCPColumnNameMapping("centroid_id", "centroid")
                .build());
    }

    /** The centroid as the service writes it: "latitude:<v>,longitude:<v>,". */
    private static void assertCentroidNear(String centroid, double latitude, double longitude) {
        // axes[0] is latitude:<v> and axes[1] is longitude:<v>; split drops the empty string after
        // the trailing comma.
        String[] axes = centroid.split(",");
        // Each axis must match within 0.001, about 110 m of latitude, and the whole string is the
        // failure message.
        assertEquals(centroid, latitude, Double.parseDouble(axes[0].substring("latitude:".length())), 0.001);
        assertEquals(centroid, longitude, Double.parseDouble(axes[1].substring("longitude:".length())), 0.001);
    }
}
