/*
 * Holds one row of the location table plus two in-memory extras: a cluster id and a linked
 * VerifiedActivityModel transition. The cursor constructor reads the columns by name and
 * toContentValues writes them back, so both must stay in step with LocationTable. The cluster id,
 * the transition and mID take part in neither, so they are lost on a save and reload. clone copies
 * every field shallowly and then replaces the transition with that transition's own clone.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.location.provider.db.LocationTable;
import com.motorola.mya.semantic.learning.labelling.provider.models.VerifiedActivityModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;

public class LocationModel extends BaseLocationModel implements LocationTime, Cloneable
{
    /**
     * Computed per instance from getClass(), so a subclass passes its own class.
     */
    private final String TAG = Utils.getTagName(getClass());
    private long mLocationTime_Stamp;
    private float mAccuracy;
    private String mTotal_Samples;
    private String mLocation_Time;
    private String mLocation_Date;
    private float mSpeed;

    private String mPlace_Name;

    private String mPlace_Type;
    private int mCollec_Type;

    private String mStreet;

    @Override
    public LocationModel clone() {
        try {
            // Object.clone copies all fields, which leaves the copy holding the same transition
            // reference. The next lines replace it with the result of the transition's own clone.
            LocationModel cloned = (LocationModel) super.clone();
            if (mTransition != null) {
                cloned.setTransition(mTransition.clone());
            }

            return cloned;
        } catch (CloneNotSupportedException err) {
            // Because this class implements Cloneable, Object.clone does not throw here. Callers
            // must still handle a null return.
            Log.e(TAG, "Error in cloning LocationModel");
            return null;
        }
    }

    public VerifiedActivityModel getTransition() {
        return mTransition;
    }

    public void setTransition(VerifiedActivityModel transition) {
        mTransition = transition;
    }

    private VerifiedActivityModel mTransition;

    /**
     * Holds -1 until setClusterId is called. It is neither read from the cursor nor written by
     * toContentValues, so a reloaded model has -1 again.
     */
    private int mClusterId = -1;
    
    public int getClusterId() {
        return mClusterId;
    }

    public void setClusterId(int mClusterId) {
        this.mClusterId = mClusterId;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String mStreet) {
        this.mStreet = mStreet;
    }


    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    /**
     * Persisted as a float, but the radius column is declared TEXT. SQLite therefore stores it as
     * text, and getFloat converts it back on read.
     */
    private float mRadius;


    public LocationModel(){
    }

    /**
     * Every column is looked up with getColumnIndexOrThrow, so a cursor lacking any of these 15
     * columns throws IllegalArgumentException. object_id is not read, and the cursor must already
     * be positioned on a row.
     */
    public LocationModel( Cursor cur )
    {
        mLocationTime_Stamp = cur.getLong( cur.getColumnIndexOrThrow(LocationTable.KEY_LOCATIONS_TIMESTAMP));
        mLatitude = cur.getDouble( cur.getColumnIndexOrThrow( LocationTable.KEY_LATITUDE ) );
        mLongitude = cur.getDouble( cur.getColumnIndexOrThrow( LocationTable.KEY_LONGITUDE ) );
        mAccuracy = cur.getFloat( cur.getColumnIndexOrThrow( LocationTable.KEY_ACCURACY ) );
        mTotal_Samples = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_ALL_SAMPLE_POINTS) );
        mLocation_Time = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_TIME ) );
        mLocation_Date = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_LOCATION_DATE ) );
        mSpeed = cur.getFloat( cur.getColumnIndexOrThrow( LocationTable.KEY_SPEED ) );
        mPlace_Name = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_PLACE_NAME ) );
        mPlace_Type = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_PLACE_TYPE ) );
        mCollec_Type = cur.getInt( cur.getColumnIndexOrThrow( LocationTable.KEY_COLLECT_TYPE ) );
        mRadius = cur.getFloat( cur.getColumnIndexOrThrow( LocationTable.KEY_RADIUS ) );
        mCoortype = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_COORTYPE ) );
        mStreet = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_STREET) );
        mLocationAddress = cur.getString( cur.getColumnIndexOrThrow( LocationTable.KEY_ADDRESS ) );
    }

    public float getAccuracy(){return this.mAccuracy;}

    public int getCollectType(){return this.mCollec_Type;}

    /**
     * Builds a new MotoLatLng from the current coordinates on each call.
     */
    public MotoLatLng getLatLng(){return new MotoLatLng(getLatitude(),getLongitude());}

    /**
     * Returns the same value as getTime_Stamp: the time_stamp key column, on the millisecond scale
     * that deleteOldData compares against.
     */
    @Override
    public long getLocationTime() {
        return mLocationTime_Stamp;
    }

    public String getLocation_Date(){return this.mLocation_Date;}

    /**
     * Returns the location_time text column, not the numeric time_stamp key.
     */
    public String getLocation_Time_Stamp(){return this.mLocation_Time;}

    public String getPlace_Name(){return this.mPlace_Name;}

    public String getPlace_Type(){return this.mPlace_Type;}

    public float getSpeed(){return this.mSpeed;}

    public long getTime_Stamp(){return this.mLocationTime_Stamp;}

    public String getTotal_Samples(){return this.mTotal_Samples;}

    public void setAccuracy(float mAccuracy){
        this.mAccuracy = mAccuracy;
    }

    public void setCollectType(int mCollec_Type){
        this.mCollec_Type = mCollec_Type;
    }

    public void setLocation_Date(String mLocation_Date) {
        this.mLocation_Date = mLocation_Date;
    }

    public void setLocation_Time(String mLocation_Time) {
        this.mLocation_Time = mLocation_Time;
    }

    public void setPlace_Name(String mPlace_Name){
        this.mPlace_Name = mPlace_Name;
    }

    public void setPlace_Type(String placetype){
        this.mPlace_Type = placetype;
    }

    public void setSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setTime_Stamp(long mLocationTime_Stamp) {
        this.mLocationTime_Stamp = mLocationTime_Stamp;
    }

    public void setTotal_Samples(String mTotal_Samples) {
        this.mTotal_Samples = mTotal_Samples;
    }

    /**
     * The capacity of 10 is only a starting size; 15 values are put. The time_stamp key is
     * included, so inserting a model whose timestamp already exists collides with the primary key.
     * object_id is left out, so an insert leaves it null.
     */
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues(10);

        values.put( LocationTable.KEY_LOCATIONS_TIMESTAMP, mLocationTime_Stamp );
        values.put( LocationTable.KEY_LATITUDE, mLatitude);
        values.put( LocationTable.KEY_LONGITUDE, mLongitude );
        values.put( LocationTable.KEY_ACCURACY, mAccuracy );
        values.put( LocationTable.KEY_ALL_SAMPLE_POINTS, mTotal_Samples );
        values.put( LocationTable.KEY_TIME, mLocation_Time );
        values.put( LocationTable.KEY_LOCATION_DATE, mLocation_Date );
        values.put( LocationTable.KEY_SPEED, mSpeed );
        values.put ( LocationTable.KEY_PLACE_NAME, mPlace_Name);
        values.put ( LocationTable.KEY_PLACE_TYPE, mPlace_Type);
        values.put ( LocationTable.KEY_COLLECT_TYPE, mCollec_Type);
        values.put ( LocationTable.KEY_COORTYPE, mCoortype);
        values.put (LocationTable.KEY_RADIUS, mRadius);
        values.put (LocationTable.KEY_STREET, mStreet);
        values.put (LocationTable.KEY_ADDRESS, mLocationAddress);

        return values;
    }

    @Override
    public String toString() {
        // Leaves out place name, place type, street, address and the transition.
        final StringBuilder sb = new StringBuilder( "LocationModel{ " );
        sb.append("mLatitude=").append( mLatitude );
        sb.append(", mLongitude=").append( mLongitude );
        sb.append(", mAccuracy=").append( mAccuracy );
        sb.append(", mCollec_Type=").append( mCollec_Type );
        sb.append(", mLocationTime_Stamp=").append(mLocationTime_Stamp );
        sb.append(", mLocation_Time='").append(mLocation_Time ).append('\'' );
        sb.append(", mLocation_Date='").append(mLocation_Date).append('\'' );
        sb.append(", mSpeed=").append( mSpeed );
        sb.append(", mTotal_Samples='").append( mTotal_Samples ).append('\'' );
        sb.append(", mClusterId=").append( mClusterId );
        sb.append(", mRadius=").append( mRadius );
        sb.append(", mID=").append( mID );
        sb.append(", mCoortype='").append( mCoortype ).append( '\'' );
        sb.append( '}' );
        return sb.toString();
    }
}
