/*
 * Declares storage for geofence enter and exit patterns: insert, clear all, fetch enter or exit
 * patterns for one geofence with an optional weekday filter, run raw SQL, and set comment text on
 * a geofence's patterns.
 */
package com.motorola.mya.semantic.geofence.provider.dao;

import android.database.Cursor;

import com.motorola.mya.semantic.geofence.provider.models.GeoFencePatternModel;

import java.util.List;

public interface GeoFencePatternDAO {

    public abstract void addGeofencePattern(GeoFencePatternModel model);

    public abstract void clearGeofencePatternData();

    public abstract List <GeoFencePatternModel> getEnterPatterns(int geofenceID);
    public abstract List <GeoFencePatternModel> getEnterPatternsOnWeekday(int geofenceID, int weekday);
    public abstract List <GeoFencePatternModel> getExitPatterns(int geofenceID);
    public abstract List <GeoFencePatternModel> getExitPatternsOnWeekday(int geofenceID, int weekday);

    public abstract Cursor query(String s);

    public abstract void updateGeofencePattern(int geofenceId, String comments);

}
