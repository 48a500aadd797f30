package com.motorola.mya.semantic.datacollection.location.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;

import java.util.List;

/*
 * @file Name: LocationDAO.java Description: location provider DAO interface
 *
 */

public interface LocationDAO {

    /**
     * @param location: LocationModel instance to add
     * @return: Returns nothing
     */
    void addLocation(LocationModel location);

    /**
     * The implementation stores collectType in the collect_type column. It returns without writing
     * when location is null or its coordinates fail CoordinateTransformUtil.isValidLatLng.
     */
    void addLocation(LocationModel location, int collectType);

    /**
     * @return: Returns a List of LocationModel instances of the saved locations in the database
     */
    List<LocationModel> getAllLocations();

    /**
     * startDay counts days back from now. The implementation returns rows with time_stamp at or
     * after now minus startDay * 86,400,000 ms.
     */
    List<LocationModel> getAllLocationsByTime(long startDay);

    /**
     * clear all data
     */
    void clearLocationData();

    /**
     * get the first location time in millisecond
     */
    long getFirstLocationTimeInMillis();

    /**
     * get the last known location
     */
    public LocationModel getLastKnownLocation(String day);

    /**
     * get the nearest location from the input time
     */
    public ParkLocationModel getNearestLocationFromTime(long time);

    /**
     * begin and end are compared as strings against the stored location_time, so they must use the
     * same text format.
     */
    List<LocationModel> getSpecificLocations(String day, String begin, String end);

    /**
     * get today's locations
     *
     * @return a list of LocationModel
     */
    public List<LocationModel> getTodayLocations();

    /**
     * get yesterday's locations
     *
     * @return a list of LocationModel
     */
    public List<LocationModel> getYesterdayLocations();

    /**
     * update the information of last known location
     *
     * @return the counts number of update
     */
    public int updateLastKnownLocation(double latitude, double longitude, float accuracy, String locationTime);

    /**
     * type is matched as a single collect_type value. isAllBefore true keeps everything from the
     * start day on; false keeps only that one day.
     */
    List<LocationModel> getLocationByTypeAndTime(int days, int type, boolean isAllBefore);

    /**
     * type is appended directly after "in", so it must be a parenthesised list such as "(0,2)".
     */
    List<LocationModel> getLocationByTypeAndTime(int days, String type, boolean isAllBefore);

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * Runs the complete SQL text on the database connection with no bind arguments.
     */
    public Cursor query(String rawQueryString);
}
