/*
 * Geofence wrapper base whose validator and transition processor are created by reflection from
 * the concrete classes a subclass names as its type arguments. Each constructor passes position,
 * radius and the other settings to GeoFenceWrapper. It then builds the validator and the processor
 * with the given Context and stores them in the inherited fields. The geofenceModel field is left
 * for the subclass to fill after super returns.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GeofenceWrapperGeneric<MODEL, VALIDATOR extends GeoFenceValidator, PROCESSOR extends
        GeoFenceTransitionProcessor> extends GeoFenceWrapper {
    /**
     * Field initializers run after the GeoFenceWrapper constructor returns but before each
     * constructor body here, so these classes are resolved by the time getValidatorInstance and
     * getProcessorInstance are called.
     */
    Class<MODEL> ModelClass = getModelClass();
    Class<VALIDATOR> ValidatorClass = getValidatorClass();
    Class<PROCESSOR> ProcessorClass = getProcessorClass();
    public MODEL geofenceModel;

    public GeofenceWrapperGeneric(double latitude, double longitude, float radius, Context context) {
        super(latitude, longitude, radius, context);
        geoFenceValidator = getValidatorInstance(context);
        geoFenceTransitionProcessor = getProcessorInstance(context);
    }

    public GeofenceWrapperGeneric(double latitude, double longitude, String coorType, float radius, Context context) {
        super(latitude, longitude, coorType, radius, context);
        geoFenceValidator = getValidatorInstance(context);
        geoFenceTransitionProcessor = getProcessorInstance(context);
    }

    public GeofenceWrapperGeneric(double latitude, double longitude, String coorType, float radius, int geofenceId, Context context) {
        super(latitude, longitude, coorType, radius, geofenceId, context);
        geoFenceValidator = getValidatorInstance(context);
        geoFenceTransitionProcessor = getProcessorInstance(context);
    }

    /**
     * Type argument positions follow the declaration order: 0 is MODEL, 1 is VALIDATOR and 2 is
     * PROCESSOR. Only the immediate superclass of the runtime class is read, so the lookup works
     * when that superclass is this type with concrete arguments and gives null otherwise.
     */
    private Class<MODEL> getModelClass() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? (Class<MODEL>) ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }

    private Class<PROCESSOR> getProcessorClass() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? (Class<PROCESSOR>) ((ParameterizedType) type).getActualTypeArguments()[2] : null;
    }

    /**
     * The processor class needs a public constructor taking a Context; any reflective failure is
     * printed and leaves the processor null.
     */
    private PROCESSOR getProcessorInstance(Context context) {
        try {
            Constructor c = ProcessorClass.getConstructor(Context.class);
            PROCESSOR instance = (PROCESSOR) c.newInstance(context);
            return instance;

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

    private Class<VALIDATOR> getValidatorClass() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? (Class<VALIDATOR>) ((ParameterizedType) type).getActualTypeArguments()[1] : null;
    }

    /**
     * The same rule holds for the validator: a public Context constructor is required, otherwise
     * null is returned after the error is printed.
     */
    private VALIDATOR getValidatorInstance(Context context) {
        try {
            Constructor c = ValidatorClass.getConstructor(Context.class);
            VALIDATOR instance = (VALIDATOR) c.newInstance(context);
            return instance;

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
}
