package com.motorola.mya.semantic.geofence.poi.dao;

import com.motorola.mya.semantic.geofence.poi.models.POIGeoFenceMappingModel;

import java.util.List;

/**
 * DAO to manage db table for POIGeoFenceMappingTable
 */
public interface POIGeoFenceMappingDAO {

  /**
   * This method inserts POI Geo Fence Mapping into DB
   *
   * @param poiGeoFenceMappingModel the mapping model
   */
  void addPOIGeoFenceMapping(POIGeoFenceMappingModel poiGeoFenceMappingModel);

  /**
   * This method removes POI GEoFence Mapping from DB by POI Id
   *
   * @param poiId the poi id
   */
  void removePOIGeoFenceMappingByPOI(int poiId);

  /**
   * This method removes POI GEoFence Mapping from DB by Geo Fence Id
   *
   * @param geoFenceId the geo fence id
   */
  void removePOIGeoFenceMappingByGeoFence(int geoFenceId);

  /**
   * This method removes all records in POI Geo Fence Mapping Table
   */
  void removeAllPOIGeoFenceMapping();

  /**
   * This method returns POI Geo Fence Mapping for passed Geo Fence Id
   *
   * @param geoFenceId the geo fence id
   * @return POI Geo Fence Mapping model for Geo Fence
   */
  POIGeoFenceMappingModel getPOIGeoFenceMappingByGeoFence(int geoFenceId);

  /**
   * This method returns POI Geo Fence Mappings for passed poi id
   *
   * @param poiId the poi id
   * @return List of models for given POI
   */
  List<POIGeoFenceMappingModel> getGeofenceMappingByPOI(int poiId);

  /**
   * This method returns list of all POI Geo Fence Mapping entries
   *
   * @return List of all POI Geo Fence Mapping entries
   */
  List<POIGeoFenceMappingModel> getAllPOIGeoFenceMapping();

  /**
   * Checks if an entry exists in the table for a geoFenceId.
   *
   * @param geoFenceId of Geofence.
   * @return true, if there is an entry.
   */
  boolean isExistByGeoFence(int geoFenceId);

  /**
   * Checks if an entry exists in the table for POIId.
   *
   * @param poiId to check.
   * @return true, if there is an entry.
   */
  boolean isExistByPOI(int poiId);
}
