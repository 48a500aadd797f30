package com.motorola.mya.semantic.geofence;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.provider.dao.LocationDAOImpl;
import com.motorola.mya.semantic.geofence.airport.AirportGeoFenceManager;
import com.motorola.mya.semantic.geofence.airport.provider.dao.AirportGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.cluster.ClusterGeoFenceManager;
import com.motorola.mya.semantic.geofence.cluster.dao.ClusterGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.core.GeoFenceExecutor;
import com.motorola.mya.semantic.geofence.core.GeoFenceFactory;
import com.motorola.mya.semantic.geofence.core.GeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.dao.CurrentplaceGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAOImpl;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelvalidation.provider.dao.ConfirmedPOISDAOImpl;
import com.motorola.mya.semantic.utils.AssetsDatabaseManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each Robolectric test has its own Application and files, while the places code keeps its
 * managers and DAOs as process-wide singletons holding the first context and database. This
 * drops them so a test starts the way the app does.
 */
public final class PlacesTestAccess {

    private PlacesTestAccess() {}

    public static void freshProcess() {
        SLContentProvider.setDatabase(null);
        for (Class<?> c : new Class<?>[]{GeoFenceManager.class, GeoFenceFactory.class,
                GeoFenceExecutor.class, GeoFenceConfigDAOImpl.class, GeoFencePatternDAOImpl.class,
                CurrentplaceGeoFenceManager.class, CurrentplaceGeoFenceMappingDAOImpl.class,
                ClusterGeoFenceManager.class, ClusterGeoFenceMappingDAOImpl.class,
                AirportGeoFenceManager.class, AirportGeoFenceMappingDAOImpl.class,
                LocationClusterDAOImpl.class, SemanticLocationDAOImpl.class,
                ConfirmedPOISDAOImpl.class, LocationDAOImpl.class, StorageManager.class,
                AssetsDatabaseManager.class, LocalBroadcastManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && f.getType().isAssignableFrom(c)) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }
}
