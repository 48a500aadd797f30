/*
 * Declares the storage contract for links between a geofence id and a model id: adding, listing,
 * looking up, counting, existence checks and removal, either by one key or for all rows.
 */
package com.motorola.mya.semantic.geofence.core;

import java.util.List;

public interface GeofenceMappingDAOGeneric<MAPPING extends GeofenceMappingModelGeneric> {
    void addGeofenceMapping(MAPPING geofenceMappingModel);

    List<MAPPING> getAllGeofenceMapping();

    List<Integer> getAllGeofenceMappingModeId();

    MAPPING getGeofenceMappingByGeofenceId(int geofenceId);

    <T> List<MAPPING> getGeofenceMappingByModelId(T modelId);

    int getGeofenceNUmber();

    boolean isExistByGeofenceId(int geofenceId);

    <T> boolean isExistByModelId(T modelId);

    void removeAllGeofenceMapping();

    void removeGeofenceMappingByGeofenceId(int geofenceId);

    <T> void removeGeofenceMappingByModelId(T modelId);
}
