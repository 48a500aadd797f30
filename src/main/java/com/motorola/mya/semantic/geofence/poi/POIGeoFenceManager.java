/*
 * Links POI geofences to semantic locations. Adding a geofence records a mapping from the
 * location's POI UID to the geofence id. When a geofence needs its model, the manager follows that
 * mapping back to load the semantic location. The mapping DAO is the POI singleton, and the
 * manager itself is a lazily created singleton built on the application context.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.geofence.core.GeofenceManagerGeneric;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;
import com.motorola.mya.semantic.geofence.poi.dao.POIGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.poi.models.POIGeoFenceMappingModel;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;

public class POIGeoFenceManager extends GeofenceManagerGeneric<SemanticLocationModel, POIGeoFenceWrapper, POIGeoFenceMappingModel> {

    @SuppressLint("StaticFieldLeak")
    public static POIGeoFenceManager mInstance;

    public static POIGeoFenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new POIGeoFenceManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public POIGeoFenceManager(Context context) {
        super(context);
        mGeofenceMappingDAOImpl = POIGeoFenceMappingDAOImpl.getInstance(context);
    }

    @Override
    public SemanticLocationModel getModel(int mUID) {
        // Finds the mapping row by geofence id. Its model id holds the POI UID that
        // addGeofenceMapping stored.
        GeofenceMappingModelGeneric geofenceMappingModel = mGeofenceMappingDAOImpl.getGeofenceMappingByGeofenceId(mUID);
        // The generic mapping model is used raw here, so the id is cast to Integer before the
        // semantic location is fetched with it.
        Integer semanticModelUID = (Integer) geofenceMappingModel.getModelId();
        SemanticLocationModel semanticLocationModel = SemanticLocationDAOImpl.getInstance(mContext).getSemanticLocation(semanticModelUID);
        return semanticLocationModel;
    }

    @Override
    public void addGeofenceMapping(SemanticLocationModel model, int geofenceId) {
        POIGeoFenceMappingModel geofenceMappingModel = new POIGeoFenceMappingModel(model.getPOI_UID(), geofenceId);
        mGeofenceMappingDAOImpl.addGeofenceMapping(geofenceMappingModel);
    }
}
