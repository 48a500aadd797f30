package com.motorola.mya.semantic.datacollection.location.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.location.provider.models.ParkLocationModel;

import java.util.List;

/*
 * @file Name: ParkLocationDAO.java Description: park location DAO interface
 *
 */

public interface ParkLocationDAO {

    /**
     * add or update a park location
     *
     * @return Returns nothing
     */
    void addParkLocation(ParkLocationModel parkLocation);

    /**
     * get all confirmed park locations
     *
     * @return List
     */
    public List<ParkLocationModel> getConfirmedLocations();

    /**
     * day is an int here, unlike the String day taken by LocationDAO.getLastKnownLocation.
     */
    public List<ParkLocationModel> getConfirmedLocationsByDay(int day);

    /**
     * Same int day parameter as getConfirmedLocationsByDay.
     */
    public List<ParkLocationModel> getConfirmedLocationsByDayAccumulate(int day);

    /**
     * get the latest park location
     *
     * @return ParkLocationModel
     */
    public ParkLocationModel getLatestLocation();

    public List<ParkLocationModel> getLocationsWithNullObjId();

    /**
     * update the label(location name) of a park location
     *
     * @return the status of update
     */
    public boolean updateLabel(int id, String label, String objectId);

    /**
     * update the address of parked location
     */
    public boolean updateLocationAddr(int id, String address, String objectId);

    /**
     * update the status of parked location
     */
    public boolean updateUserConfirmValue(int id, int confirm, String objectId);

    /**
     * update the verified vehicle activity
     */
    public void updateVerifiedVehicle();

    /**
     * query data according to sql string
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * Takes one complete SQL string with no separate selection arguments, unlike the Uri-based
     * query above.
     */
    public Cursor query(String rawQueryString);
}
