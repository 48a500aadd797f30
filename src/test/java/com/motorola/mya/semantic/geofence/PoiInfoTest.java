/*
 * Tests fetchCurrentPlacePoiInfo from request to result inside Robolectric. setUp resets the
 * singletons, declares the nearby-search system feature, and seeds LocalPlacesClient with two
 * places. The test issues the request first, then sends the location fix as a local broadcast and
 * drains the main looper. After that the returned Task must already be complete, holding only the
 * place inside the radius. tearDown clears the seeded places because LocalPlacesClient keeps them
 * in static state between tests.
 */
package com.motorola.mya.semantic.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.LocalPlacesClient;
import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.api.LocationApiImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * POI info for the current place: LocationApi asks for a fix, the fix arrives as the location
 * receiver's local broadcast, and the Places nearby search (its server side played locally)
 * answers with the places around it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiInfoTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before the Application is fetched, so no singleton from an earlier test survives
        // into this one.
        PlacesTestAccess.freshProcess();
        app = RuntimeEnvironment.getApplication();
        // Declares the feature as present on the shadow package manager, so the code under test
        // sees the device as supporting it.
        shadowOf(app.getPackageManager())
                .setSystemFeature("com.motorola.mya.semantic.poi.label.nearbysearch", true);
        // About 14 m from the fix used below: 0.0001° of latitude is about 11 m, and 0.0001° of
        // longitude is about 8 m at this latitude.
        LocalPlacesClient.addPlace(place("p1", "Blue Cafe", 41.8801, -87.6301, "cafe"));
        // About 0.0063° of longitude east of the fix, which is roughly 520 m at this latitude.
        // That is well beyond a 200 m radius.
        LocalPlacesClient.addPlace(place("p2", "Art Institute", 41.8796, -87.6237, "museum"));
    }

    @After
    public void tearDown() {
        // Without this, the two seeded places would still be present in the next test.
        LocalPlacesClient.clearPlaces();
    }

    /**
     * Gives the single type both as the primary type and as the only list entry. The address is
     * the name plus ", Chicago", which the last assertion checks.
     */
    private static Place place(String id, String name, double lat, double lng, String type) {
        List<String> types = new ArrayList<>();
        types.add(type);
        return Place.builder().setId(id).setName(name).setLatLng(new LatLng(lat, lng))
                .setAddress(name + ", Chicago").setPrimaryType(type).setPlaceTypes(types).build();
    }

    @Test
    public void placesAroundTheCurrentFixAreReturned() {
        // 200 is the search radius in metres that the distance assertion depends on. The Task is
        // not checked until the fix has been delivered.
        Task<?> poiInfo = LocationApiImpl.getInstance(app).fetchCurrentPlacePoiInfo(200, 5, true);

        // The action and both extra keys must match what the location receiver reads, or the fix
        // is never seen.
        Intent fix = new Intent("com.motorola.mya.semanticlocations.CURRENT_POI_LOCATION");
        fix.putExtra("poi_current_latitude", 41.8800);
        fix.putExtra("poi_current_longitude", -87.6300);
        LocalBroadcastManager.getInstance(app).sendBroadcast(fix);
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receiver and
        // anything it posts in turn.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(poiInfo.isComplete());
        // The result is a list of PlacesObject, ordered as the code under test returns it.
        List<?> places = (List<?>) poiInfo.getResult();
        // The museum is about 530 m away, outside the 200 m search.
        assertEquals(1, places.size());
        PlacesObject cafe = (PlacesObject) places.get(0);
        assertEquals("Blue Cafe", cafe.getName());
        assertEquals("p1", cafe.getPlaceId());
        assertEquals("Blue Cafe, Chicago", cafe.getAddress());
    }
}
