/*
 * Base class holding the fields that both stored location models share: row id, latitude,
 * longitude, coordinate-type tag and address.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

public abstract class BaseLocationModel
{
    public static final int LOCATION_TYPE_UNKNOWN = 0;
    public static final int LOCATION_TYPE_ACCURATE = 1;
    public static final int LOCATION_TYPE_LAST = 2;

    public static final String UNCONFIRMED_LABEL = "unconfirmed";
    public static final String CONFIRMED_LABEL = "confirmed";

    /**
     * Tags naming the coordinate system that the latitude and longitude are expressed in. The same
     * place has different numbers in different systems, so a coordinate pair is read together with
     * its tag.
     */
    public static final String LOCATION_COORTYPE_WGS = "wgs84";
    public static final String LOCATION_COORTYPE_BD0911 = "bd09ll";
    public static final String LOCATION_COORTYPE_BD09 = "bd09";
    public static final String LOCATION_COORTYPE_GCJ = "gcj02";

    /**
     * Row id. It stays 0 unless setId is called or a subclass fills it, as ParkLocationModel's
     * cursor constructor does.
     */
    protected int mID;
    protected double mLatitude;
    protected double mLongitude;
    protected String mCoortype;
    protected String mLocationAddress;

    public BaseLocationModel()
    {
    }

    /**
     * Leaves mID at 0; ids come from the database row, not from this constructor.
     */
    public BaseLocationModel( double latitude, double longitude, String coortype, String address )
    {
        mLatitude = latitude;
        mLongitude = longitude;
        mCoortype = coortype;
        mLocationAddress = address;
    }

    public String getAddress()
    {
        return mLocationAddress;
    }

    public String getCoortype() {
        return mCoortype;
    }

    public int getId() {
        return mID;
    }
    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setAddress( String address )
    {
        mLocationAddress = address;
    }

    public void setCoortype( String coortype )
    {
        mCoortype = coortype;
    }

    public void setId( int id )
    {
        mID = id;
    }

    public void setLatitude( double latitude )
    {
        mLatitude = latitude;
    }

    public void setLongitude( double longitude )
    {
        mLongitude = longitude;
    }
}
