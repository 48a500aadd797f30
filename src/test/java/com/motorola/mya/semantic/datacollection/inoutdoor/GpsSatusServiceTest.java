/*
 * Tests the two paths that record an in/outdoor state. One is GpsSatusService started with its
 * start action; the other is IOTaskService running the periodic task when the task-ready intent
 * arrives. Satellite reports are injected through the shadow LocationManager as GnssStatus
 * objects, and results are read back as the DAO's latest row. setUp clears the DAO singleton and
 * the provider's database handle so each test starts with an empty store.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Looper;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao.InOutDoorDAOImpl;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.GpsStatusDetector;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.GpsSatusService;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.IOTaskService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * GpsSatusService, started by the in/outdoor alarm, judges the satellites the GNSS engine reports
 * within its 25 s window and records the state (0 unknown, 1 indoor, 2 outdoor).
 */
@RunWith(RobolectricTestRunner.class)
public class GpsSatusServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The DAO keeps its instance in a static field; nulling it makes getInstance build a new
        // one over the fresh database.
        Field dao = InOutDoorDAOImpl.class.getDeclaredField("mInOutDoorDAO");
        dao.setAccessible(true);
        dao.set(null, null);
        SLContentProvider.setDatabase(null);
        app = RuntimeEnvironment.getApplication();
    }

    private void start() {
        Intent start = new Intent(GpsSatusService.START_GPS_ACTION);
        // The start intent carries START_GPS_ACTION, and startCommand with start id 1 delivers it
        // once.
        Robolectric.buildService(GpsSatusService.class, start).create().startCommand(0, 1);
    }

    private InOutDoorModel recorded() throws InterruptedException {
        InOutDoorModel latest = null;
        // Polls up to 100 times, 10 ms apart, because the row may be written after the call that
        // triggers it; null after about a second means nothing was stored.
        for (int i = 0; i < 100 && latest == null; i++) {
            Thread.sleep(10);
            latest = InOutDoorDAOImpl.getInstance(app).getLatestInOutDoorInfo();
        }
        return latest;
    }

    /**
     * Each of the count satellites is a GPS satellite numbered from 1, with signal 35, elevation
     * 45, azimuth 90, and ephemeris, almanac and used-in-fix all true, with no carrier frequency
     * or baseband value; a count of 0 gives an empty status.
     */
    private static GnssStatus usedSatellites(int count) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 1; i <= count; i++) {
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 35f, 45f, 90f, true, true, true,
                    false, 0f, false, 0f);
        }
        return builder.build();
    }

    @Test
    public void tenSatellitesInTheFixAreRecordedAsOutdoor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        start();
        // The status is sent after the service has started, so its GNSS callback can already
        // receive it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateGnssStatus(usedSatellites(10));
        // Delivery runs through the main looper, so idling hands the status to the service.
        shadowOf(Looper.getMainLooper()).idle();

        // Ten satellites used in the fix give state 2.
        assertEquals(2, recorded().getmInOutDoorState());
    }

    @Test
    public void noSatelliteReportWithinTheWindowIsRecordedAsUnknown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        start();
        // Advancing the clock 26 s passes the 25 s window with no report at all, which ends in
        // state 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));

        assertEquals(0, recorded().getmInOutDoorState());
    }

    @Test
    public void withoutLocationPermissionNothingIsRecorded() throws Exception {
        // No permissions are granted here, unlike in the other tests.
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));

        // Still null after polling: not even an unknown state was stored.
        assertNull(recorded());
    }

    /** Runs InoutDoorCollector's periodic task, reporting the satellites until a row is stored. */
    private InOutDoorModel periodicDetection(int usedSatellites) throws Exception {
        // Nulling the detector singleton means each call works with a new detector instead of one
        // left from an earlier run.
        Field detector = GpsStatusDetector.class.getDeclaredField("instance");
        detector.setAccessible(true);
        detector.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // what the task scheduler sends when InoutDoorCollector's periodic task is due
        Intent due = new Intent("com.google.android.gms.gcm.ACTION_TASK_READY")
                .putExtra("tag", "preriodiciodetect");
        // The tag extra selects which task IOTaskService runs.
        Robolectric.buildService(IOTaskService.class, due).create().startCommand(0, 1);

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        InOutDoorModel latest = null;
        // The status is re-sent on every pass, up to 500 times, because detection may begin only
        // after startCommand returns and would miss a single earlier report.
        for (int i = 0; i < 500 && latest == null; i++) {
            shadowOf(locationManager).simulateGnssStatus(usedSatellites(usedSatellites));
            Thread.sleep(10);
            latest = InOutDoorDAOImpl.getInstance(app).getLatestInOutDoorInfo();
        }
        // Stops this run's detection before the next call resets the singleton.
        GpsStatusDetector.getInstance(app).stopDetect();
        return latest;
    }

    @Test
    public void thePeriodicTaskStoresOutdoorWithSatellitesInTheFixAndIndoorWithNone() throws Exception {
        InOutDoorModel outdoor = periodicDetection(12);
        assertEquals(2, outdoor.getmInOutDoorState());
        // The recorded usable count equals the number of used satellites reported, 12.
        assertEquals(12, outdoor.getmUsableSvCount());

        // Clearing the rows makes sure the second run's latest row is its own and not the outdoor
        // row.
        InOutDoorDAOImpl.getInstance(app).clearInOutDoorData();
        // An empty status in the periodic task records indoor, 1, whereas GpsSatusService with no
        // report in its window recorded unknown, 0.
        assertEquals(1, periodicDetection(0).getmInOutDoorState());
    }
}
