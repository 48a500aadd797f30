/*
 * Declares the data-access contract for location cluster records held as LocationClusterModel. It
 * covers adding, reading, updating and removing them, and selecting subsets by type. Reads return
 * models or lists of models, or a raw android.database.Cursor from either a Uri-based query or a
 * plain SQL string. Several of the update methods return a LocationClusterModel.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;

import java.util.List;

public interface LocationClusterDAO {

     ////////////////////////////////////////////////// Insert in DB //////////////////////////////////////////////////

    Uri addLocationCluster(LocationClusterModel locationCluster);

    LocationClusterModel addMostProbabilityHomeAndWork(LocationClusterModel locationCluster);

    ////////////////////////////////////////////////// Get Data from DB //////////////////////////////////////////////////

    public LocationClusterModel getLocationCluster(int id);

    /**
     * Follows the ContentResolver query shape: projection columns, a selection with its arguments,
     * and a sort order. The returned Cursor must be closed by the caller.
     */
    Cursor query(Uri uri, String[] columns, String condition, String[] arg, String sortOrder);
    /**
     * Takes a complete SQL select statement instead of a Uri and selection parts, so any values
     * must already be written into the string.
     */
    Cursor query(String selectQuery);

    public int deleteClusterById(int id);

    List<LocationClusterModel> getLearnedHomeClusters();

    List<LocationClusterModel> getLearnedWorkClusters();

    int getLocationIdForHome();

    int getLocationIdForWork();

    List<LocationClusterModel> getAllCluster();

    List<LocationClusterModel> getNormalCluster();

    //return the ids of those location clusters whose type lies in passed list of cluster types
    List<Integer> getLocationIdsByTypes(List<String> clusterTypes);

    /**
     * Uses the same type filter as the method above, but returns full models instead of only their
     * ids.
     */
    List<LocationClusterModel> getClusterListByTypes(List<String> clusterTypes);

    /**
     * Filters by an int location type, unlike the two lookups above, which match a list of string
     * cluster types.
     */
    List<LocationClusterModel> getClustersByLocationType(int locationType);

    ////////////////////////////////////////////////// Update in DB //////////////////////////////////////////////////

    public LocationClusterModel updateLocationCluster(int id, LocationClusterModel locationCluster);

    /**
     * Takes the types as one String, while the lookups above take a List of type strings.
     */
    public LocationClusterModel updateLocationClusterForTypes(int id, String types);

    public void updateLocationClusterList(List<LocationClusterModel> locationClusters);

    public int updateDeleteFlagById(int id);

    public void deleteClusterList(List<LocationClusterModel> locationClusters);

    LocationClusterModel updateLocationClusterForCurrentPlace(int locationId,
                                                              String name,
                                                              String type,
                                                              String place_id,
                                                              double placeIconX);

    LocationClusterModel updateLocationClusterForNearbySearch(int locationId,
                                                              String name,
                                                              String location,
                                                              String placeIconUrl);

    void clearLocationGeofenceAndClusterData(int locationId, boolean isLearnedLocationCluster);

    void updateLocationClusterForODP(LocationClusterModel _cluster);

    List<LocationClusterModel> getTTMClusterList();

    List<LocationClusterModel> getTranstionClusterList();
}
