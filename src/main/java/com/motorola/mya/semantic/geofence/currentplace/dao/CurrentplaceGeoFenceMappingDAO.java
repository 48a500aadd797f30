/*
 * Declares storage operations for links between a current-place cluster id and a geofence id:
 * adding a link, removing links by either id or all at once, reading them by either id, and
 * checking whether a link exists.
 */
package com.motorola.mya.semantic.geofence.currentplace.dao;

import com.motorola.mya.semantic.geofence.currentplace.models.CurrentplaceGeoFenceMappingModel;

import java.util.List;

public interface CurrentplaceGeoFenceMappingDAO {

    void addGeofenceMapping(CurrentplaceGeoFenceMappingModel currentplaceGeoFenceMappingModel);

    void removeGeofenceMappingByGeofence(int geofenceId);
    void removeGeofenceMappingByCluster(int clusterId);
    void removeAllGeofenceMapping();

    /**
     * Returns a single model, unlike the cluster lookup below, so a geofence id is treated as
     * having one mapping.
     */
    CurrentplaceGeoFenceMappingModel getGeofenceMappingByGeofence(int geofenceid);
    List<CurrentplaceGeoFenceMappingModel> getGeofenceMappingByCluster(int clusterId);
    List<CurrentplaceGeoFenceMappingModel> getAllGeofenceMapping();

    boolean isExistByGeofence(int geofenceId);
    boolean isExistByCluster(int clusterId);
}
