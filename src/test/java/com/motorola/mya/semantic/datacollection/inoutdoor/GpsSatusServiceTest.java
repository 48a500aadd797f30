package com.motorola.mya.semantic.datacollection.inoutdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao.InOutDoorDAOImpl;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.GpsSatusService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * GpsSatusService, started by the in/outdoor alarm: without location permission it ends at once
 * and records nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsSatusServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Field dao = InOutDoorDAOImpl.class.getDeclaredField("mInOutDoorDAO");
        dao.setAccessible(true);
        dao.set(null, null);
        SLContentProvider.setDatabase(null);
        app = RuntimeEnvironment.getApplication();
    }

    private InOutDoorModel runDetection() throws InterruptedException {
        Intent start = new Intent(GpsSatusService.START_GPS_ACTION);
        Robolectric.buildService(GpsSatusService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        InOutDoorModel latest = null;
        for (int i = 0; i < 100 && latest == null; i++) {
            Thread.sleep(10);
            latest = InOutDoorDAOImpl.getInstance(app).getLatestInOutDoorInfo();
        }
        return latest;
    }

    @Test
    public void withoutLocationPermissionNothingIsRecorded() throws Exception {
        assertNull(runDetection());
    }
}
