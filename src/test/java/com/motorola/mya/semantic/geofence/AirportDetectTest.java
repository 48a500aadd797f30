package com.motorola.mya.semantic.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.motorola.mya.semantic.geofence.airport.AirportDetectService;
import com.motorola.mya.semantic.geofence.airport.provider.dao.AirportGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.airport.provider.models.AirportGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAOImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

/**
 * Airport geofences from the airport database asset: a location update starts
 * AirportDetectService, which fences the nearest airports, and after a long move re-arms the
 * fences for the airports near the new place.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportDetectTest {
    private Application app;

    @Before
    public void setUp() {
        PlacesTestAccess.freshProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The intent LocationsUpdateReceiver schedules for a new location. */
    private void locationUpdate(double lat, double lng) {
        Intent intent = new Intent(app, AirportDetectService.class);
        intent.putExtra("Latitude", lat);
        intent.putExtra("Longitude", lng);
        intent.putExtra(AirportDetectService.EXTRA_START_FROM_LOCATION_UPDATE, true);
        Robolectric.buildService(AirportDetectService.class, intent).create().get().onHandleIntent(intent);
    }

    private Set<String> fencedAirports() {
        Set<String> iata = new TreeSet<>();
        for (AirportGeoFenceMappingModel m : AirportGeoFenceMappingDAOImpl.getInstance(app).getAllGeofenceMapping()) {
            iata.add((String) m.getModelId());
        }
        return iata;
    }

    @Test
    public void nearestAirportsAreFencedAndReArmedAfterAMove() {
        // Downtown Chicago: Midway and O'Hare are the two nearest.
        locationUpdate(41.8800, -87.6300);
        assertEquals(new TreeSet<>(Set.of("MDW", "ORD")), fencedAirports());
        assertEquals(2, GeoFenceConfigDAOImpl.getInstance(app).getAllGeofenceConfigs().size());

        // São Paulo: the Chicago fences go, Guarulhos is fenced.
        locationUpdate(-23.5505, -46.6333);
        assertEquals(Set.of("GRU"), fencedAirports());
        assertEquals(1, GeoFenceConfigDAOImpl.getInstance(app).getAllGeofenceConfigs().size());
    }

    @Test
    public void anAirportReadAfterANearerOneIsFencedToo() {
        // Near O'Hare: O'Hare is read first and is the nearest, Midway comes next and is farther.
        locationUpdate(41.9700, -87.8900);
        assertEquals(new TreeSet<>(Set.of("MDW", "ORD")), fencedAirports());
    }
}
