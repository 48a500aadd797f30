package com.motorola.mya.semantic.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.geofence.PlacesTestAccess;
import com.motorola.mya.semantic.learning.labelling.core.SemanticLocationIdentifier;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

/**
 * Place learning over yesterday's location samples: DBSCAN groups them, a group seen through the
 * night becomes HOME and is kept as a learned-home cluster (type 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceLearningTest {
    private Application app;

    @Before
    public void setUp() {
        PlacesTestAccess.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** A fused sample of yesterday at hour:minute. */
    private void addSample(double lat, double lng, int hour, int minute) {
        LocationModel sample = new LocationModel();
        sample.setLatitude(lat);
        sample.setLongitude(lng);
        sample.setAccuracy(20f);
        sample.setCollectType(0);
        sample.setTime_Stamp(TimeUtil.getBeginTimeMillsOfXDay(2) + (hour * 60L + minute) * 60000L);
        sample.setLocation_Time(String.format(Locale.US, "%02d:%02d:00", hour, minute));
        sample.setLocation_Date("yesterday");
        LocationDAOImpl.getInstance(app).addLocation(sample);
    }

    @Test
    public void aNightAtOnePlaceIsLearnedAsHome() {
        // Midnight to 07:30 and 21:00 to 23:30, every half hour, at one place; a short visit
        // elsewhere at noon is too few samples for a place.
        for (int i = 0; i <= 15; i++) {
            addSample(41.8800, -87.6300, i / 2, (i % 2) * 30);
        }
        for (int i = 0; i < 3; i++) {
            addSample(41.9000, -87.6500, 12, i * 10);
        }
        for (int i = 0; i < 6; i++) {
            addSample(41.8800, -87.6300, 21 + i / 2, (i % 2) * 30);
        }

        new SemanticLocationIdentifier(app).calculateHomeWork();

        List<LocationClusterModel> homes = LocationClusterDAOImpl.getInstance(app).getClustersByLocationType(3);
        assertEquals(1, homes.size());
        assertEquals(41.8800, homes.get(0).getLatitude(), 0.0005);
        assertEquals(-87.6300, homes.get(0).getLongitude(), 0.0005);
        // No learned work: the noon visit is noise to DBSCAN.
        assertNull(LocationClusterDAOImpl.getInstance(app).getClustersByLocationType(4));
    }
}
