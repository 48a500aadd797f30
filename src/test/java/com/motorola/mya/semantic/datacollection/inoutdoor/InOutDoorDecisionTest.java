package com.motorola.mya.semantic.datacollection.inoutdoor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.DataExecutor;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.GpsStatusDetector;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao.InOutDoorDAOImpl;
import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The in/outdoor decision GpsStatusDetector makes from the satellite samples its status listener
 * feeds it, as stored in the in_out_door table (1 indoor, 2 outdoor).
 */
@RunWith(RobolectricTestRunner.class)
public class InOutDoorDecisionTest {
    private GpsStatusDetector detector;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // the previous test's write may still be queued on the shared executor
        CountDownLatch drained = new CountDownLatch(1);
        DataExecutor.getInstance().execute(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        for (String[] singleton : new String[][]{
                {GpsStatusDetector.class.getName(), "instance"},
                {InOutDoorDAOImpl.class.getName(), "mInOutDoorDAO"}}) {
            Field f = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        detector = GpsStatusDetector.getInstance(context);
        // the table may still hold the previous test's result
        InOutDoorDAOImpl.getInstance(context).clearInOutDoorData();
    }

    /** Feeds the usable-satellite counts and returns the state stored for the detection. */
    private int decide(int... usableCounts) throws InterruptedException {
        for (int usable : usableCounts) {
            GpsStatusDetector.updateSvData2(detector, usable, usable, 12);
        }
        InOutDoorModel latest = null;
        for (int i = 0; i < 200 && latest == null; i++) {
            Thread.sleep(10);
            latest = InOutDoorDAOImpl.getInstance(context).getLatestInOutDoorInfo();
        }
        return latest.getmInOutDoorState();
    }

    @Test
    public void tenUsableSatellitesMeanOutdoorAtOnce() throws Exception {
        assertEquals(2, decide(10));
    }

    @Test
    public void fiveSamplesWithoutUsableSatellitesEndTheDetectionAsIndoor() throws Exception {
        // the detection ends on the fifth empty sample, before the tenth
        assertEquals(1, decide(6, 0, 0, 0, 0, 0));
    }

    @Test
    public void afterTenSamplesTheLastOneDecidesWhenTooFewWereGood() throws Exception {
        // only three samples reached 4 usable; the tenth has 4, which is not more than 4
        assertEquals(1, decide(4, 4, 4, 1, 2, 1, 2, 1, 2, 4));
    }

    @Test
    public void sixGoodSamplesOutOfTenMeanOutdoorEvenWithAWeakLastOne() throws Exception {
        assertEquals(2, decide(5, 5, 5, 5, 5, 5, 1, 1, 1, 1));
    }
}
