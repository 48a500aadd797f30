/*
 * Contract for storing and querying semantic location rows: inserting or merging labelled points,
 * renaming and confirming labels, reading rows by label or by day, and content-resolver or raw SQL
 * queries.
 */
package com.motorola.mya.semantic.learning.labelling.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.location.MotoLatLng;

import java.util.List;

public interface SemanticLocationDAO {
    /**
     * In the implementation shown, this returns the POI uid of a nearby row that was updated, or
     * -1 when a new row was inserted instead.
     */
    int addMostProbabilitySemanticLocation(SemanticLocationModel slm, String label);
    void addSemanticLocation(SemanticLocationModel sLocation);
    void clearSemanticData();
    List<SemanticLocationModel> getAllSemanticLocations();
    List<SemanticLocationModel> getHomeAndWorkCluster();
    List<SemanticLocationModel> getHomeClusters();
    MotoLatLng getPOILatLng(String label);
    String getPOIWiFIInfo(String label);
    /**
     * The implementation keeps generating ids until one is not yet used by any row.
     */
    int getPoi_Uid();
    SemanticLocationModel getSemanticLocation(int UID);
    List<SemanticLocationModel> getSpecificSemanticLocations(String label);
    List<SemanticLocationModel> getTodaySemanticLocations();
    List<Integer> getUID(String label);
    int getUniqueSemanticLocationsCount();
    List<SemanticLocationModel> getWorkClusters();
    List<SemanticLocationModel> getYesterdaySemanticLocations();
    boolean isLabelConfirmedByUser(String label);
    boolean isPOILabeled(String label);
    boolean isUIDExist(int UID);
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder);
    /**
     * Runs a complete SQL string directly on the database, without selection arguments.
     */
    Cursor query(String queryString);
    void setLabelConfirmedByUser(boolean isConfirmedByUser, String label);
    void setPOILatLng(Double pLatitude, Double pLongitude, String label);
    void updateLabel(String oldLabel, String newLabel);
}
