/*
 * Coordinates geofence configs kept in the config store with the mapping managers for airports,
 * clusters and current places and with the executor that registers fences with location services.
 * Removal works in three steps: delete the config row, delete the owning manager's mapping, then
 * unregister the fence, whose request id is the uid's decimal string. Validity is decided by
 * asking the three mapping callbacks in a fixed order. A config that no callback maps is dropped
 * from both the store and location services.
 */
package com.motorola.mya.semantic.geofence.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.motorola.mya.semantic.geofence.airport.AirportGeoFenceManager;
import com.motorola.mya.semantic.geofence.cluster.ClusterGeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAO;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAOImpl;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceManager {

    @SuppressLint("StaticFieldLeak")
    public static GeoFenceManager mGeoFenceManager;
    GeoFenceExecutor mGeoFenceExecutor;
    Context mContext;
    GeoFenceConfigDAO mGeoFenceConfigDAOImpl;

    private final String TAG = Utils.getTagName(getClass());

    // Singleton
    public GeoFenceManager(@NonNull Context context) {
        mContext = context;
        mGeoFenceConfigDAOImpl = GeoFenceConfigDAOImpl.getInstance(mContext);
        mGeoFenceExecutor = GeoFenceFactory.getInstance(mContext).getGeoFenceExecutor();
    }

    public static GeoFenceManager getInstance(Context context) {
        if (mGeoFenceManager == null) {
            mGeoFenceManager = new GeoFenceManager(context.getApplicationContext());
        }
        return mGeoFenceManager;
    }

    /**
     * Draws candidates from Utils.generateUID until the config DAO reports one unused.
     * synchronized runs calls on this instance one at a time. The id is not reserved, so it stays
     * unused only until a config with it is stored.
     */
    public synchronized int getGeofenceConfigNewID() {
        int new_uid;
        do {
            new_uid = Utils.generateUID();
        } while (!mGeoFenceConfigDAOImpl.isNewUID(new_uid));
        return new_uid;
    }

    /**
     * A null list gives null, not an empty list. Otherwise each model's uid string is returned in
     * input order, so models with uids 5 and 9 give ["5", "9"].
     */
    public List<String> getGeoFenceUIDS(List<GeoFenceConfigModel> models) {
        List<String> geoFenceList = null;
        if (models != null) {
            geoFenceList = new ArrayList<>();
            for (GeoFenceConfigModel item : models) {
                geoFenceList.add(item.getGeoFenceUID());
            }
        }
        return geoFenceList;
    }

    public List<GeoFenceConfigModel> getActiveGeoFenceConfigs() {
        return mGeoFenceConfigDAOImpl.getActiveGeofenceConfigs();
    }

    /**
     * getInstance(mContext) here may build the factory or DAO singleton just to clear it. The
     * executor singleton is left in place.
     */
    public void cleanup() {
        mGeoFenceManager = null;
        if (mContext != null) {
            GeoFenceFactory.getInstance(mContext).cleanup();
            GeoFenceConfigDAOImpl.getInstance(mContext).cleanup();
        }
    }

    public void enableGeoFence(int geofenceId) {
        mGeoFenceConfigDAOImpl.enableGeofenceConfig(geofenceId);
    }

    public void disableGeoFence(int geofenceId) {
        mGeoFenceConfigDAOImpl.disableGeofenceConfig(geofenceId);
    }

    public List<GeoFenceConfigModel> getAllGeofenceConfigs() {
        return mGeoFenceConfigDAOImpl.getAllGeofenceConfigs();
    }

    public GeoFenceConfigModel getGeofenceConfig(int geofenceId) {
        return mGeoFenceConfigDAOImpl.getGeofenceConfig(geofenceId);
    }

    public boolean isGeoFenceActive(int geofenceId) {
        return mGeoFenceConfigDAOImpl.isActiveGeofenceConfig(geofenceId);
    }

    public void registerGeoFenceBroadCastAction(int geofenceId, String brAction) {
        mGeoFenceConfigDAOImpl.registerGeofenceBroadCastAction(geofenceId, brAction);
    }

    /**
     * Asks the airport, cluster and current-place managers in that order. The first one that maps
     * the uid builds the wrapper, and null means no manager owns it.
     */
    public GeoFenceWrapper getGeofenceWrapper(int geofenceId) {
        List<GeoFenceMappingCallback> callbacks = new ArrayList<>();
        callbacks.add(AirportGeoFenceManager.getInstance(mContext));
        callbacks.add(ClusterGeoFenceManager.getInstance(mContext));
        callbacks.add(CurrentplaceGeoFenceManager.getInstance(mContext));
        GeoFenceWrapper geofenceWrapper = null;
        for (GeoFenceMappingCallback callback : callbacks) {
            if (callback.isExistGeofenceMapping(geofenceId)) {
                geofenceWrapper = callback.getGeofenceWrapper(geofenceId);
                break;
            }
        }
        return geofenceWrapper;
    }

    public void addGeofenceConfig(GeoFenceWrapper geoFenceWrapper) {
        GeoFenceConfigModel model = new GeoFenceConfigModel(geoFenceWrapper);
        mGeoFenceConfigDAOImpl.addGeofenceConfig(model);
    }

    public void removeGeofenceConfig(int geofenceId) {
        mGeoFenceConfigDAOImpl.removeGeofenceConfig(geofenceId);
    }

    /**
     * A config counts as invalid when none of the three managers maps its uid. For example, with
     * stored uids "12" and "34" and only 12 mapped by the cluster manager, 34 is deleted and
     * unregistered. A uid that is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    public void clearInvalidGeofenceConfigs() {
        List<GeoFenceMappingCallback> callbacks = new ArrayList<>();
        callbacks.add(AirportGeoFenceManager.getInstance(mContext));
        callbacks.add(ClusterGeoFenceManager.getInstance(mContext));
        callbacks.add(CurrentplaceGeoFenceManager.getInstance(mContext));
        List<GeoFenceConfigModel> configModels = mGeoFenceConfigDAOImpl.getAllGeofenceConfigs();
        List<GeoFenceConfigModel> invalidConfigs = new ArrayList<>();
        if (configModels != null && configModels.size() > 0) {
            for (GeoFenceConfigModel configModel : configModels) {
                boolean isValid = false;
                for (GeoFenceMappingCallback callback : callbacks) {
                    if (callback.isExistGeofenceMapping(Integer.parseInt(configModel.getGeoFenceUID()))) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    invalidConfigs.add(configModel);
                }
            }
        }
        // Removal starts only after every config has been checked. Each invalid uid is deleted
        // from the store and then unregistered with its string id.
        for (GeoFenceConfigModel config : invalidConfigs) {
            removeGeofenceConfig(Integer.parseInt(config.getGeoFenceUID()));
            mGeoFenceExecutor.removeGeofence(config.getGeoFenceUID());
        }
    }

    /**
     * The wrapper's id drives all three steps, and the callback must be the manager that owns that
     * mapping.
     */
    public void removeGeofence(GeoFenceWrapper geoFenceWrapper, GeoFenceMappingCallback geofenceMappingCallback) {
        removeGeofenceConfig(geoFenceWrapper.geofenceId);
        geofenceMappingCallback.removeGeofenceMapping(geoFenceWrapper.geofenceId);
        mGeoFenceExecutor.removeGeofence(String.valueOf(geoFenceWrapper.geofenceId));
    }

    public void removeGeofence(int geoFenceId, GeoFenceMappingCallback geofenceMappingCallback) {
        removeGeofenceConfig(geoFenceId);
        geofenceMappingCallback.removeGeofenceMapping(geoFenceId);
        mGeoFenceExecutor.removeGeofence(String.valueOf(geoFenceId));
    }

    /**
     * Config rows and mappings are deleted one id at a time, then one batch unregister covers them
     * all. Any non-numeric id throws before the executor is reached.
     */
    public void removeGeofences(List<String> geoFenceIds, GeoFenceMappingCallback geofenceMappingCallback) {
        if (geoFenceIds == null || geoFenceIds.size() == 0) {
            return;
        }
        for (String id : geoFenceIds) {
            removeGeofenceConfig(Integer.parseInt(id));
            geofenceMappingCallback.removeGeofenceMapping(Integer.parseInt(id));
        }
        mGeoFenceExecutor.removeGeofences(geoFenceIds);
    }

    /**
     * Only registers with location services. The config row is written separately through
     * addGeofenceConfig.
     */
    public void startGeofence(GeoFenceWrapper geoFenceWrapper) {
        mGeoFenceExecutor.addGeofence(geoFenceWrapper);
    }

    /**
     * Returns early on null or empty, which matches the executor's own guard.
     */
    public void startGeofences(List<GeoFenceWrapper> geoFenceWrapperList) {
        if (geoFenceWrapperList == null || geoFenceWrapperList.size() == 0) {
            return;
        }
        mGeoFenceExecutor.addGeofences(geoFenceWrapperList);
    }

    public void sendGeoFenceTransitionBroadcast() {

    }

    /**
     * Implemented by the airport, cluster and current-place managers. Each one answers only for
     * geofence uids in its own mapping table.
     */
    public interface GeoFenceMappingCallback {
        GeoFenceWrapper getGeofenceWrapper(int geofenceUID);

        void removeGeofenceMapping(int geoFenceUID);

        boolean isExistGeofenceMapping(int geoFenceUID);
    }
}
