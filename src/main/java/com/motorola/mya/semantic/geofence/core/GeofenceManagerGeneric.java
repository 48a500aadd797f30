/*
 * Generic base for managers that tie a domain model to geofences: each fence gets a new config id
 * from GeoFenceManager, a stored config, a mapping row written by the subclass's
 * addGeofenceMapping, and is then started. The MODEL, WRAPPER and MAPPING classes are read by
 * reflection from the subclass's generic superclass, and wrappers are built through a public
 * WRAPPER constructor taking (MODEL, int, Context) or (MODEL, int, float, Context).
 * startAllGeofences first drops mappings whose config or model has gone and then rebuilds and
 * starts a wrapper for each remaining mapping. As GeoFenceMappingCallback it lets GeoFenceManager
 * check, rebuild and delete mappings by geofence id.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.Context;

import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class GeofenceManagerGeneric<MODEL, WRAPPER extends GeoFenceWrapper, MAPPING extends GeofenceMappingModelGeneric> implements GeoFenceManager.GeoFenceMappingCallback {

    protected String TAG = Utils.getTagName(getClass());

    protected Context mContext;

    /**
     * Not assigned here; the subclass must set it before any method that reads or removes
     * mappings.
     */
    protected GeofenceMappingDAOGeneric mGeofenceMappingDAOImpl;

    GeoFenceManager mGeoFenceManager;

    /**
     * Field initializers run before the subclass constructor body, but getClass() already returns
     * the concrete subclass; the lookup works when that subclass directly extends this class with
     * concrete type arguments (index 0 is MODEL, 1 WRAPPER, 2 MAPPING), otherwise these fields are
     * null.
     */
    Class<WRAPPER> WrapperClass = getWrapperClass();
    Class<MODEL> ModelClass = getModelClass();
    Class<MAPPING> MappingClass = getMappingClass();

    public abstract void addGeofenceMapping(MODEL model, int geofenceId);

    // should only called in initial state
    // invalid geofence mapping data should already clear before invoking this method
    private List<GeoFenceWrapper> getAllGeofenceWrappers() {
        List<MAPPING> geofenceMappingModels = mGeofenceMappingDAOImpl.getAllGeofenceMapping();
        List<GeoFenceWrapper> geoFenceWrappers = new ArrayList<>();
        // A mapping is turned into a wrapper only when both its model and its stored config exist
        // and the wrapper constructor succeeds; the radius comes from the stored config, not from
        // the model.
        if (geofenceMappingModels != null && geofenceMappingModels.size() > 0) {
            for (MAPPING geofenceMappingModel : geofenceMappingModels) {
                int geofenceId = geofenceMappingModel.getGeofenceId();
                MODEL model = getModel(geofenceId);
                // get geofence config model
                GeoFenceConfigModel geofenceConfigModel = mGeoFenceManager.getGeofenceConfig(geofenceId);
                if (model != null && geofenceConfigModel != null) {
                    float radius = geofenceConfigModel.getGeoFenceRadius();
                    // generate wrapper
                    WRAPPER wrapper = getWrapperInstance(model, geofenceId, radius, mContext);
                    if (wrapper != null) {
                        geoFenceWrappers.add(wrapper);
                    }
                }
            }
        }
        return geoFenceWrappers;
    }

    private Class<MAPPING> getMappingClass() {
        Class<MAPPING> mappingClass = null;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            mappingClass = (Class<MAPPING>) ((ParameterizedType) type).getActualTypeArguments()[2];
        }
        return mappingClass;
    }

    private Class<MODEL> getModelClass() {
        Class<MODEL> modelClass = null;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            modelClass = (Class<MODEL>) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return modelClass;
    }

    private Class<WRAPPER> getWrapperClass() {
        Class<WRAPPER> wrapperClass = null;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            wrapperClass = (Class<WRAPPER>) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        return wrapperClass;
    }

    /**
     * getConstructor finds only a public constructor whose parameters exactly match ModelClass,
     * int and Context; any reflection failure, including an exception thrown by the constructor,
     * is printed and yields null.
     */
    private WRAPPER getWrapperInstance(MODEL model, int geofenceId, Context context) {
        try {
            Constructor constructor = WrapperClass.getConstructor(new Class[]{ModelClass, int.class, Context.class});
            WRAPPER wrapper = (WRAPPER) constructor.newInstance(model, geofenceId, context);
            return wrapper;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup with the float radius between the id and the context.
     */
    private WRAPPER getWrapperInstance(MODEL model, int geofenceId, float radius, Context context) {
        try {
            Constructor constructor = WrapperClass.getConstructor(new Class[]{ModelClass, int.class, float.class, Context.class});
            WRAPPER wrapper = (WRAPPER) constructor.newInstance(model, geofenceId, radius, context);
            return wrapper;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returning null marks the mapping as invalid in clearInvalidGeofences and makes
     * getGeofenceWrapper and getAllGeofenceWrappers skip it.
     */
    public abstract MODEL getModel(int geofenceId);

    public GeofenceManagerGeneric(Context context) {
        this.mContext = context;
        this.mGeoFenceManager = GeoFenceManager.getInstance(context);
    }

    /**
     * The config and mapping rows are written before the fence is started; if no matching wrapper
     * constructor exists, the null wrapper is still passed to addGeofenceConfig and startGeofence.
     */
    public void addGeofence(MODEL model) {
        int geofenceId = mGeoFenceManager.getGeofenceConfigNewID();
        WRAPPER wrapper = getWrapperInstance(model, geofenceId, mContext);
        mGeoFenceManager.addGeofenceConfig(wrapper);
        addGeofenceMapping(model, geofenceId);
        
        mGeoFenceManager.startGeofence(wrapper);
    }

    /**
     * Same sequence, but the caller's radius goes to the wrapper constructor.
     */
    public void addGeofence(MODEL model, float radius) {
        int geofenceId = mGeoFenceManager.getGeofenceConfigNewID();
        WRAPPER wrapper = getWrapperInstance(model, geofenceId, radius, mContext);
        mGeoFenceManager.addGeofenceConfig(wrapper);
        addGeofenceMapping(model, geofenceId);
        mGeoFenceManager.startGeofence(wrapper);
    }

    /**
     * Ids, configs and mappings are created one model at a time, but all fences start in a single
     * startGeofences call at the end; an empty list still makes that call with no wrappers.
     */
    public void addGeofences(List<MODEL> models) {
        List<GeoFenceWrapper> wrappers = new ArrayList<>();
        for (MODEL model : models) {
            int geofenceId = mGeoFenceManager.getGeofenceConfigNewID();
            WRAPPER wrapper = getWrapperInstance(model, geofenceId, mContext);
            mGeoFenceManager.addGeofenceConfig(wrapper);
            addGeofenceMapping(model, geofenceId);
            wrappers.add(wrapper);
        }
        mGeoFenceManager.startGeofences(wrappers);
    }

    public void clearInvalidGeofences() {
        // clear mapping data without a geofence config or a model
        List<MAPPING> geofenceMappingModels = mGeofenceMappingDAOImpl.getAllGeofenceMapping();
        if (geofenceMappingModels != null && geofenceMappingModels.size() > 0) {
            List<String> removedGeofences = new ArrayList<>();
            for (MAPPING geofenceMappingModel : geofenceMappingModels) {
                GeoFenceConfigModel geoFenceConfigModel = mGeoFenceManager.getGeofenceConfig(geofenceMappingModel.getGeofenceId());
                MODEL model = getModel(geofenceMappingModel.getGeofenceId());
                // Both lookups use the mapping's geofence id, and a mapping missing either its
                // config or its model is queued for removal.
                if (geoFenceConfigModel == null || model == null) {
                    LogUtil.w(TAG, "invalid mapping data, geofenceId: " + geofenceMappingModel.getGeofenceId());
                    removedGeofences.add(String.valueOf(geofenceMappingModel.getGeofenceId()));
                }
            }
            // Runs even when nothing is invalid, passing an empty list; this object is the
            // callback GeoFenceManager uses to delete the mapping rows.
            mGeoFenceManager.removeGeofences(removedGeofences, this);
        }
    }

    @Override
    public boolean isExistGeofenceMapping(int geofenceId) {
        return mGeofenceMappingDAOImpl.isExistByGeofenceId(geofenceId);
    }

    @Override
    public GeoFenceWrapper getGeofenceWrapper(int geofenceId) {
        // Rebuilds the wrapper from the live model and the stored radius; null when either is
        // missing or the constructor fails.
        MODEL model = getModel(geofenceId);
        GeoFenceConfigModel geofenceConfigModel = mGeoFenceManager.getGeofenceConfig(geofenceId);
        if (model != null && geofenceConfigModel != null) {
            float radius = geofenceConfigModel.getGeoFenceRadius();
            return getWrapperInstance(model, geofenceId, radius, mContext);
        }
        return null;
    }

    @Override
    public void removeGeofenceMapping(int geofenceId) {
        mGeofenceMappingDAOImpl.removeGeofenceMappingByGeofenceId(geofenceId);
    }

    public void removeAllGeofence() {
        // Invalid mappings are removed first, so the second read lists only mappings with both a
        // config and a model, and all of their ids are removed in one call.
        clearInvalidGeofences();
        List<MAPPING> geofenceMappingModels = mGeofenceMappingDAOImpl.getAllGeofenceMapping();
        if (geofenceMappingModels != null && geofenceMappingModels.size() > 0) {
            List<String> removedGeofences = new ArrayList<>();
            for (MAPPING geofenceMappingModel : geofenceMappingModels) {
                removedGeofences.add(String.valueOf(geofenceMappingModel.getGeofenceId()));
            }
            mGeoFenceManager.removeGeofences(removedGeofences, this);
        }
    }

    /**
     * Removes every fence mapped to this model id in one call, which can be several fences;
     * nothing happens when no mapping matches.
     */
    public <T> void removeGeofence(T modelID) {
        List<MAPPING> geofenceMappingModels = mGeofenceMappingDAOImpl.getGeofenceMappingByModelId(modelID);
        if (geofenceMappingModels != null && geofenceMappingModels.size() > 0) {
            List<String> removedGeofences = new ArrayList<>();
            for (MAPPING geofenceMappingModel : geofenceMappingModels) {
                removedGeofences.add(String.valueOf(geofenceMappingModel.getGeofenceId()));
            }
            mGeoFenceManager.removeGeofences(removedGeofences, this);
        }
    }

    public void startAllGeofences() {

        // Clearing invalid mappings first meets the precondition of getAllGeofenceWrappers, so
        // each wrapper started below has a model and a config.
        clearInvalidGeofences();

        List<GeoFenceWrapper> wrappers = getAllGeofenceWrappers();
        mGeoFenceManager.startGeofences(wrappers);
    }
}
