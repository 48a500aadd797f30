/*
 * Holds one link between an integer geofence id and a model id of type T, with getters and
 * setters; subclasses supply toContentValues, which the mapping DAO inserts as the row.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.ContentValues;

public abstract class GeofenceMappingModelGeneric<T> {

    private int geofenceId;
    private T modelId;

    public GeofenceMappingModelGeneric(T Id, int uid) {
        this.modelId = Id;
        this.geofenceId = uid;
    }

    public int getGeofenceId() {
        return geofenceId;
    }

    public T getModelId() {
        return modelId;
    }

    public void setGeofenceId(int geofenceId) {
        this.geofenceId = geofenceId;
    }

    public void setModelId(T modelId) {
        this.modelId = modelId;
    }

    public abstract ContentValues toContentValues();
}
