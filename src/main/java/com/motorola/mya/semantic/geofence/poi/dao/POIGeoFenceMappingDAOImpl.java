/*
 * Binds the generic geofence mapping DAO to the POI mapping table by setting its content URI,
 * column list, model-id column and geofence-id column, and offers a lazily created shared
 * instance.
 */
package com.motorola.mya.semantic.geofence.poi.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingDAOImplGeneric;
import com.motorola.mya.semantic.geofence.poi.db.POIGeoFenceMappingTable;
import com.motorola.mya.semantic.geofence.poi.models.POIGeoFenceMappingModel;

public class POIGeoFenceMappingDAOImpl extends
    GeofenceMappingDAOImplGeneric<POIGeoFenceMappingModel> {

  /**
   * Instance
   **/
  @SuppressLint("StaticFieldLeak") // Using application context
  private static POIGeoFenceMappingDAOImpl mInstance;

  /**
   * The four inherited fields are assigned after super returns. Here the POI id column is the
   * model side of each mapping, and geofence_uid is the geofence side.
   */
  public POIGeoFenceMappingDAOImpl(Context context) {
    super(context);
    mUri = SLContentProvider.URI_GEOFENCE_POI_MAPPING;
    mAllColumnNames = POIGeoFenceMappingTable.GEOFENCE_POI_MAPPING_TABLE_COLUMNS;
    mModelIdColumnName = POIGeoFenceMappingTable.COLUMN_POI_ID;
    mGeofenceIdColumnName = POIGeoFenceMappingTable.COLUMN_GEOFENCE_UID;
  }

  /**
   * Get singleton instance
   *
   * @param context Context.
   * @return instance.
   */
  public static POIGeoFenceMappingDAOImpl getInstance(Context context) {
    // The first call builds the instance from the application context. Later calls return that
    // same instance, whatever context they pass.
    if (mInstance == null) {
      mInstance = new POIGeoFenceMappingDAOImpl(context.getApplicationContext());
    }
    return mInstance;
  }
}
