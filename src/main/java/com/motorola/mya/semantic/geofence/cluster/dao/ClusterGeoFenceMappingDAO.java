/*
 * Declares the operations for storing, deleting, looking up and testing links between a cluster id
 * and a geofence uid. Each lookup or delete is keyed by one side of the link or covers every link.
 */
package com.motorola.mya.semantic.geofence.cluster.dao;

import com.motorola.mya.semantic.geofence.cluster.models.ClusterGeoFenceMappingModel;

import java.util.List;

public interface ClusterGeoFenceMappingDAO {
    void addGeofenceMapping(ClusterGeoFenceMappingModel model);

    void removeGeofenceMappingByCluster(int clusterUID);

    void removeGeofenceMappingByGeofence(int geoFenceUID);

    void removeAllGeofenceMapping();

    List<ClusterGeoFenceMappingModel> getGeofenceMappingByCluster(int clusterUID);

    /**
     * Lookup by geofence returns one model while lookup by cluster returns a list, so the
     * signatures let a cluster own several geofences but give each geofence a single cluster.
     */
    ClusterGeoFenceMappingModel getGeofenceMappingByGeofence(int geoFenceUID);

    List<ClusterGeoFenceMappingModel> getAllGeofenceMapping();

    boolean isExistByGeofence(int geoFenceUID);

    boolean isExistByCluster(int clusterUID);
}
