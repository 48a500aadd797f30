/*
 * Process-wide singleton that binds airport models to geofences. The generic base does the
 * geofence work, while this subclass stores each airport's IATA code against a geofence id through
 * the mapping DAO. It also resolves a geofence id back to an airport by querying AirportDatabase.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.annotation.SuppressLint;
import android.content.Context;

import com.motorola.mya.semantic.geofence.airport.provider.dao.AirportGeoFenceMappingDAOImpl;
import com.motorola.mya.semantic.geofence.airport.provider.models.AirportGeoFenceMappingModel;
import com.motorola.mya.semantic.geofence.core.GeofenceManagerGeneric;
import com.motorola.mya.semantic.geofence.core.GeofenceMappingModelGeneric;

public class AirportGeoFenceManager
        extends
        GeofenceManagerGeneric<AirportDatabase.AirportModel, AirportGeoFenceWrapper, AirportGeoFenceMappingModel> {

    @SuppressLint("StaticFieldLeak")
    private static AirportGeoFenceManager mInstance = null;

    private AirportGeoFenceManager(Context context) {
        super(context.getApplicationContext());
        mGeofenceMappingDAOImpl = AirportGeoFenceMappingDAOImpl.getInstance(context);
    }

    /**
     * Created lazily from the application context; the instance lives until cleanup clears it.
     */
    public static AirportGeoFenceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AirportGeoFenceManager(
                    context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void addGeofenceMapping(AirportDatabase.AirportModel model, int geofenceUid) {
        // The IATA code is the stored model id; getModel casts it back to String, and
        // AirportDetectService reads it as a String.
        AirportGeoFenceMappingModel mappingModel = new AirportGeoFenceMappingModel(model.iata,
                geofenceUid);
        mGeofenceMappingDAOImpl.addGeofenceMapping(mappingModel);
    }

    @Override
    public AirportDatabase.AirportModel getModel(int geofenceUid) {
        GeofenceMappingModelGeneric mapping = mGeofenceMappingDAOImpl
                .getGeofenceMappingByGeofenceId(geofenceUid);
        // Re-reads the airport from the database by its stored IATA code, so the result is null if
        // no airport row has that code.
        return new AirportDatabase(mContext).getAirport((String) mapping.getModelId());
    }

    /**
     * Calls the mapping DAO's cleanup and then drops the singleton, so the next getInstance builds
     * a fresh manager.
     */
    public void cleanup() {
        AirportGeoFenceMappingDAOImpl mgmDAOImpl = AirportGeoFenceMappingDAOImpl.getInstance(mContext);
        mgmDAOImpl.cleanup();
        mInstance = null;
    }

}
