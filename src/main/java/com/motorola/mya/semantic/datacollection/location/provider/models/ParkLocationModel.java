/*
 * Holds one row of the park_locations table. It can be built from explicit values, from an
 * android.location.Location fix, or from a cursor row read by column position. toContentValues
 * writes every column except _id, so the database assigns the id on insert. Both value
 * constructors stamp the create time with the current clock, while the cursor constructor restores
 * the stored one.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import com.motorola.mya.semantic.datacollection.location.provider.db.ParkLocationTable;
import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.Date;

public class ParkLocationModel extends BaseLocationModel implements LocationTime
{
    private String mLocationName;
    private int mLocationType;
    private String mParkTimeStamp;
    private long mParkTimeInMillis;

    private int mConfidence;
    private int mErrorInfo;

    private String mLabel;

    private String mObjectId;
    private int mUserConfirm;
    private long mCreateTime;


    public ParkLocationModel()
    {
    }

    /**
     * Confidence, error info, label, object id, user confirm and name keep their defaults of 0 or
     * null.
     */
    public ParkLocationModel( double latitude, double longitude, String parkTimeStamp,
                              long parkTimeInMillis, int locationType, String coorType, String address )
    {
        super(latitude, longitude, coorType, address);
        mParkTimeStamp = parkTimeStamp;
        mParkTimeInMillis = parkTimeInMillis;
        // Records when this object was built, not the park time passed in.
        mCreateTime = System.currentTimeMillis();
        mLocationType = locationType;
    }

    /**
     * The fix's time is kept twice, as formatted text and as raw milliseconds, so both describe
     * the same instant. The address is null and the location type stays 0, which equals
     * LOCATION_TYPE_UNKNOWN.
     */
    public ParkLocationModel( Location location, String label, int errorInfo,  String coorType )
    {
        super( location.getLatitude(), location.getLongitude(), coorType, null);
        mParkTimeStamp = TimeUtil.formatSqlTime(location.getTime());
        mParkTimeInMillis = location.getTime();
        mLabel = label;
        mErrorInfo = errorInfo;
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * Reads by fixed position, so the cursor must be projected in the order of
     * ParkLocationTable.PARKLOCATION_TABLE_COLUMNS. Any other order silently fills the wrong
     * fields instead of failing. Latitude and longitude are stored as text and parsed back by
     * getDouble.
     */
    public ParkLocationModel( Cursor cursor)
    {
        mID = cursor.getInt(0);
        mLocationName = cursor.getString(1);
        mLocationType = cursor.getInt( 2 );

        mLatitude = cursor.getDouble(3);
        mLongitude = cursor.getDouble(4);

        mLocationAddress = cursor.getString(5);
        mParkTimeStamp = cursor.getString( 6 );
        mParkTimeInMillis = cursor.getLong(7);

        mConfidence = cursor.getInt( 8 );
        mErrorInfo = cursor.getInt( 9 );

        mLabel = cursor.getString( 10 );
        mObjectId = cursor.getString( 11 );

        mUserConfirm = cursor.getInt( 12 );
        mCreateTime = cursor.getLong( 13 );

        mCoortype = cursor.getString(14);
    }

    public int getConfidence()
    {
        return mConfidence;
    }

    public long getCreateTime()
    {
        return mCreateTime;
    }

    public int getErrorInfo()
    {
        return mErrorInfo;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * For example, latitude 12.5 and longitude 77.25 give [12.5 , 77.25].
     */
    public String getLatLonString()
    {
        return "[" + getLatitude()+ " , " + getLongitude() + "]";
    }

    public String getLocationName()
    {
        return mLocationName;
    }

    /**
     * Uses the park time in milliseconds, not the create time.
     */
    @Override
    public long getLocationTime()
    {
        return mParkTimeInMillis;
    }

    public String getObjectId() {
        return mObjectId;
    }

    /**
     * Wraps the millisecond park time in a new Date on each call.
     */
    public Date getParkTime()
    {
        return new Date(mParkTimeInMillis);
    }

    public long getParkTimeInMillis()
    {
        return mParkTimeInMillis;
    }

    public String getParkTimeStamp()
    {
        return mParkTimeStamp;
    }


    public int getUserConfirm()
    {
        return mUserConfirm;
    }

    public int getmLocationType()
    {
        return mLocationType;
    }

    public void setConfidence( int confidence )
    {
        mConfidence = confidence;
    }

    public void setCreateTime( long createTime )
    {
        mCreateTime = createTime;
    }

    public void setErrorInfo( int errorinfo )
    {
        mErrorInfo = errorinfo;
    }


    public void setLabel(String label) {
        mLabel = label;
    }

    public void setLocationName( String name )
    {
        mLocationName = name;
    }

    public void setObjectId(String objectId) {
        mObjectId = objectId;
    }

    public void setParkTimeInMillis( long parkTimeInMillis )
    {
        mParkTimeInMillis = parkTimeInMillis;
    }


    public void setParkTimeStamp( String parkTimeStamp )
    {
        mParkTimeStamp = parkTimeStamp;
    }

    public void setUserConfirm( int userConfirm )
    {
        mUserConfirm = userConfirm;
    }

    public void setmLocationType( int locationType )
    {
        mLocationType = locationType;
    }


    /**
     * _id is not put, so an insert gets a fresh AUTOINCREMENT id and an update leaves the row's id
     * unchanged. The capacity of 13 is only a starting size for the 14 values put.
     */
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues(13);
        values.put(ParkLocationTable.COLUMN_NAME, mLocationName);
        values.put(ParkLocationTable.COLUMN_TYPE, mLocationType);
        values.put(ParkLocationTable.COLUMN_LATITUDE, mLatitude);
        values.put(ParkLocationTable.COLUMN_LONGITUDE, mLongitude);
        values.put(ParkLocationTable.COLUMN_ADDRESS, mLocationAddress);
        values.put(ParkLocationTable.COLUMN_TIME_STAMP, mParkTimeStamp);
        values.put(ParkLocationTable.COLUMN_TIME_IN_MILLIS, mParkTimeInMillis);
        values.put(ParkLocationTable.COLUMN_CONFIDENCE, mConfidence);
        values.put(ParkLocationTable.COLUMN_ERROR_INFO, mErrorInfo);
        values.put(ParkLocationTable.COLUMN_LABEL, mLabel);
        values.put(ParkLocationTable.COLUMN_OBJECT_ID, mObjectId);
        values.put(ParkLocationTable.COLUMN_USER_CONFIRM, mUserConfirm);
        values.put(ParkLocationTable.COLUMN_CREATE_TIME, mCreateTime);
        values.put(ParkLocationTable.COLUMN_COORTYPE, mCoortype);
        return values;
    }
}
