/*
 * Contract for links between an airport, keyed by its IATA code string, and a geofence id.
 * Mappings can be added, looked up or removed by geofence id, removed by IATA code, checked for
 * existence by either key, and listed or cleared as a whole.
 */
package com.motorola.mya.semantic.geofence.airport.provider.dao;

import com.motorola.mya.semantic.geofence.airport.provider.models.AirportGeoFenceMappingModel;

import java.util.List;

public interface AirportGeoFenceMappingDAO {

    void addAirportGeoFenceMapping(AirportGeoFenceMappingModel mapping);

    AirportGeoFenceMappingModel getAirportGeoFenceMappingByGeoFence(int geoFenceId);

    void removeAirportGeoFenceMappingByGeoFence(int geoFenceId);

    void removeAirportGeoFenceMappingByIata(String iata);

    boolean isExistByIata(String iata);

    boolean isExistByGeoFence(int geoFenceId);

    List<AirportGeoFenceMappingModel> getAllAirportGeoFenceMapping();

    void removeAllAirportGeoFenceMapping();
}
