/*
 * Drives location collection inside Robolectric. Each test starts from cleared preferences and a
 * cleared collector, a WorkManager whose executor runs work on the calling thread, and granted
 * fine and background location permissions. It then triggers collection in one of three ways: an
 * alarm intent handled by LocationIntentService, a direct start and stop of periodic collection,
 * or a broadcast carrying a serialized LocationResult. Finally it checks what the collector,
 * WorkManager or the location table recorded. The last two tests shadow GoogleApiAvailability so
 * the delivered result is read.
 */
package com.motorola.mya.semantic.datacollection.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.LocationResult;
import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionDetector;
import com.motorola.mya.semantic.datacollection.location.service.LocationCollectWorker;
import com.motorola.mya.semantic.datacollection.location.service.LocationIntentService;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Location collection as the alarms start it: LocationIntentService asks DataCenter for a
 * periodic fix, which reaches SLLocationCollector as a one-shot request of that type; periodic
 * collection puts LocationCollectWorker on WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCollectionTest {
    private Application app;
    /**
     * Created in setUp and destroyed in tearDown, so the service is alive for the whole of every
     * test.
     */
    private ServiceController<SemanticLocationService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both singletons live as long as the test process, so they are reset before each test; a
        // once-collect type written by an earlier test would otherwise be read as this test's
        // result.
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
        SLLocationCollector.getInstance(app).cleanup();
        // Cleared so that the initialize call below can run again in each test of the same
        // process.
        WorkManagerImpl.setDelegate(null);
        // Runnable::run executes each task on the calling thread, so enqueueing and cancelling
        // have already happened when the test reads WorkInfo.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        service = Robolectric.buildService(SemanticLocationService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void periodicCollectionAlarmAsksForAFixOfThePeriodicType() {
        // Periodic learning is on here, so the LOC_COLLECT alarm below is handled as a periodic
        // collection.
        Utils.setPeriodicLearning(app, true);
        Intent alarm = new Intent("com.motorola.mya.semantic.service.action.LOC_COLLECT");
        // onHandleIntent is called directly on the created service, so the alarm is handled
        // synchronously on the test thread.
        Robolectric.buildIntentService(LocationIntentService.class, alarm).create().get()
                .onHandleIntent(alarm);
        // Runs what the handling posted to the main looper, so the one-shot request has reached
        // the collector before its type is read.
        shadowOf(Looper.getMainLooper()).idle();

        // DataCenter's collectOnceLocation(100): stored later under collect type 100
        assertEquals(100, SLLocationCollector.getInstance(app).getOnceCollectType());
    }

    @Test
    public void motionBasedAlarmCollectsAPoiFixOnceTheDeviceIsStationary() {
        // Registers a significant-motion sensor with the shadow SensorManager, so the motion-based
        // path finds one on this device.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_SIGNIFICANT_MOTION));
        // The detector is a singleton, so it is cleaned before and after the test; that keeps a
        // wait armed here or earlier from firing in another test.
        MotionDetector.getInstance(app).cleanup(app);
        Utils.setMotionBasedLearning(app, true);
        Intent alarm = new Intent("com.motorola.mya.semantic.service.action.LOC_COLLECT");
        Robolectric.buildIntentService(LocationIntentService.class, alarm).create().get()
                .onHandleIntent(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        // no fix yet: the motion detector waits 30 s without significant motion
        assertNotEquals(4, SLLocationCollector.getInstance(app).getOnceCollectType());
        // Moves the main looper's clock on by 30 seconds and runs whatever falls due, which
        // includes the end of the quiet period.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // PoiMotionSensorCallback: POI_LOCATIONS_COLLECT, collect type 4
        assertEquals(4, SLLocationCollector.getInstance(app).getOnceCollectType());
        MotionDetector.getInstance(app).cleanup(app);
    }

    @Test
    public void periodicCollectionSchedulesTheCollectWorker() throws Exception {
        // Called directly; with the synchronous executor, the unique work LOCATION_COLLECT_WORKER
        // is already enqueued when it is queried.
        SLLocationCollector.getInstance(app).startPeriodicLocationCollection();

        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(LocationCollectWorker.LOCATION_COLLECT_WORKER).get();
        // Unique work under one name holds a single request, so exactly one entry is expected.
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        SLLocationCollector.getInstance(app).stopPeriodicLocationCollection();
        work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(LocationCollectWorker.LOCATION_COLLECT_WORKER).get();
        // After cancellation the WorkInfo is still listed in CANCELLED state, so index 0 can be
        // read again.
        assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
    }

    @Test
    @Config(shadows = ShadowGoogleApiAvailability.class)
    public void fixesDeliveredByPlayAreStoredUnderTheCollectType() {
        // setUp does not reset the location table, so it is emptied here before stored rows are
        // counted.
        LocationDAOImpl.getInstance(app).clearLocationData();
        // Two locations in one result: both become rows, and each carries the batch size, 2, as
        // its total samples.
        Location first = new Location("fused");
        first.setLatitude(41.88);
        first.setLongitude(-87.63);
        first.setAccuracy(12f);
        Location second = new Location("fused");
        second.setLatitude(41.89);
        second.setLongitude(-87.62);
        second.setAccuracy(8f);
        // what Play sends to the PendingIntent SLLocationCollector registered for collect type 0
        Intent delivered = new Intent("com.motorola.mya.semanticlocations.LOCATIONS_COLLECT")
                .setPackage(app.getPackageName())
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES",
                        SafeParcelableSerializer.serializeToBytes(
                                LocationResult.create(Arrays.asList(first, second))));
        // The action and package match the collector's PendingIntent, so the app's receiver gets
        // this broadcast as it would get Play services' delivery.
        app.sendBroadcast(delivered);
        shadowOf(Looper.getMainLooper()).idle();

        // The collect type is checked on row 0 only, while Math.max picks 41.89 from either row,
        // so the check does not depend on the order the rows were stored in.
        List<LocationModel> stored = LocationDAOImpl.getInstance(app).getAllLocations();
        assertEquals(2, stored.size());
        assertEquals(0, stored.get(0).getCollectType());
        assertEquals("2", stored.get(0).getTotal_Samples());
        assertEquals(41.89, Math.max(stored.get(0).getLatLng().getLatitude(),
                stored.get(1).getLatLng().getLatitude()), 1e-9);
    }

    @Test
    @Config(shadows = ShadowGoogleApiAvailability.class)
    public void anEmptyAsyncBatchFromPlayIsIgnored() {
        Intent delivered = new Intent("com.motorola.mya.semanticlocations.ASYNC_LOCATIONS_COLLECT")
                .setPackage(app.getPackageName())
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES",
                        SafeParcelableSerializer.serializeToBytes(
                                LocationResult.create(Collections.emptyList())));
        app.sendBroadcast(delivered);
        shadowOf(Looper.getMainLooper()).idle();

        // The empty batch must leave the async collection time at 0, that is, it recorded no
        // collection time.
        assertEquals(0, Utils.getLocationCollectTime(app, "async_location_time"));
    }
}
