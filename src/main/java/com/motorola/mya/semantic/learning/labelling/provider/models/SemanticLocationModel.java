/*
 * Holds one learned semantic location record: the place itself (label, name, type, coordinates as
 * strings, address, Wi-Fi name, visit date), the previous and next places, the arrival/departure
 * times and modes of transport, the travel times, and counters such as visiting frequency and
 * sample size. A record is either filled through the setters or read from a database row with the
 * Cursor constructor, which reads columns by position 0 to 29. toContentValues writes the same
 * fields back under named columns, so a query must project its columns in the constructor's order.
 * Through the lat/lng interface, callers get the place's coordinates as doubles parsed from the
 * stored strings.
 */
package com.motorola.mya.semantic.learning.labelling.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.common.core.CurrentStateApiProvider;
import com.motorola.mya.semantic.location.MotoLatLng;

import java.io.Serializable;

public class SemanticLocationModel implements Serializable, CurrentStateApiProvider.LatLngInterface {

    /**
     * Fixed serial version so that instances serialized earlier can still be read after the class
     * is recompiled; changing the fields without changing this value can make old serialized data
     * load with missing or mismatched state.
     */
    private static final long serialVersionUID = 5773961955889901983L;

    /**
     * Row identifier. The Cursor constructor reads it from column 0, and toContentValues writes it
     * under "poi_uid".
     */
    private int mPOI_UID;

    private String mLabel;
    private String mLocation_Name;
    private int mLocationType;

    private String mSLLatitude;
    private String mSLLongitude;

    private int mArrivalModeOfTransportation;
    private int mDepartureModeOfTransportation;
    private int mSpentTimeINMinutesAtSLocation;

    private String mPreviousLocationName;
    private String mPLLatitude;
    private String mPLLongitude;
    private String mNextLocationName;
    private String mNLLatitude;
    private String mNLLongitude;

    private String mSTimeOfPL;
    private String mArrivalTimeOfSL;
    private int mTravelTimeToSLInMinutes;
    private String mDepartureTimeOfSL;
    private String mArrivalTimeOfNL;
    private int mTravelTimeToNLInMinutes;
    private int mWeekDay;

    private int mVisitingFrequency;

    private String mWifi_Access_Point_Name;
    private String mSLocation_Visit_Date;
    private String mSLAddress;
    private String mPOI_Coortype;
    /**
     * Read back from an integer column, where any value above zero means confirmed.
     */
    private boolean mLabelConfirmedByUser;
    private int mSampleSize;
    private long mTimestamp;
    /**
     * Set only through setLatLng. The Cursor constructor does not load it and toContentValues does
     * not write it, so it is null unless a caller sets it on this instance.
     */
    private MotoLatLng mLatLng;

    public SemanticLocationModel() {
    }

    /**
     * Reads by column index, not by name, so the cursor's projection must list the 30 columns in
     * exactly this order, with poi_uid first and timestamp at index 29. A shorter or reordered
     * projection throws or quietly puts values in the wrong fields.
     */
    public SemanticLocationModel(Cursor cursor) {
        mPOI_UID = cursor.getInt(0);
        mLabel = cursor.getString(1);
        mLocation_Name = cursor.getString(2);
        mLocationType = cursor.getInt(3);
        mSLLatitude = cursor.getString(4);
        mSLLongitude = cursor.getString(5);
        mArrivalModeOfTransportation = cursor.getInt(6);
        mDepartureModeOfTransportation = cursor.getInt(7);
        mSpentTimeINMinutesAtSLocation = cursor.getInt(8);
        mPreviousLocationName = cursor.getString(9);
        mPLLatitude = cursor.getString(10);
        mPLLongitude = cursor.getString(11);
        mNextLocationName = cursor.getString(12);
        mNLLatitude = cursor.getString(13);
        mNLLongitude = cursor.getString(14);
        mSTimeOfPL = cursor.getString(15);
        mArrivalTimeOfSL = cursor.getString(16);
        mTravelTimeToSLInMinutes = cursor.getInt(17);
        mDepartureTimeOfSL = cursor.getString(18);
        mArrivalTimeOfNL = cursor.getString(19);
        mTravelTimeToNLInMinutes = cursor.getInt(20);
        mWeekDay = cursor.getInt(21);
        mVisitingFrequency = cursor.getInt(22);
        mWifi_Access_Point_Name = cursor.getString(23);
        mSLocation_Visit_Date = cursor.getString(24);
        mSLAddress = cursor.getString(25);
        mPOI_Coortype = cursor.getString(26);
        // Turns the stored integer into a boolean: 1 gives true, 0 gives false, and a negative
        // value also gives false.
        mLabelConfirmedByUser = cursor.getInt(27) > 0;
        mSampleSize = cursor.getInt(28);
        // Timestamp is read as a long because the value may not fit in an int.
        mTimestamp = cursor.getLong(29);
    }

    public int getArrivalModeOfTransportation() {
        return mArrivalModeOfTransportation;
    }

    public String getArrivalTimeOfNL() {
        return mArrivalTimeOfNL;
    }

    public String getArrivalTimeOfSL() {
        return mArrivalTimeOfSL;
    }

    /**
     * Interface method that returns the same field as getPOI_Coortype.
     */
    @Override
    public String getCoortype() {
        return mPOI_Coortype;
    }

    public int getDepartureModeOfTransportation() {
        return mDepartureModeOfTransportation;
    }

    public String getDepartureTimeFromSL() {
        return mDepartureTimeOfSL;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Returns null unless setLatLng was called, because no constructor fills this field.
     */
    public MotoLatLng getLatLng() {
        return mLatLng;
    }

    /**
     * Parses the stored latitude string on every call. A null string throws NullPointerException
     * and non-numeric text throws NumberFormatException. For example, "41.88" returns 41.88.
     */
    @Override
    public double getLatitude() {
        return Double.valueOf(mSLLatitude);
    }

    public int getLocationType() {
        return mLocationType;
    }

    public String getLocation_Name() {
        return mLocation_Name;
    }

    /**
     * Parses the longitude string the same way getLatitude parses latitude, with the same
     * exceptions on null or non-numeric text.
     */
    @Override
    public double getLongitude() {
        return Double.valueOf(mSLLongitude);
    }

    public String getNLLatitude() {
        return mNLLatitude;
    }

    public String getNLLongitude() {
        return mNLLongitude;
    }

    public String getNextLocationName() {
        return mNextLocationName;
    }

    public String getPLLatitude() {
        return mPLLatitude;
    }

    public String getPLLongitude() {
        return mPLLongitude;
    }

    public String getPOI_Coortype() {
        return mPOI_Coortype;
    }

    public int getPOI_UID() {
        return mPOI_UID;
    }

    public String getPreviousLocationName() {
        return mPreviousLocationName;
    }

    public String getSLAddress() {
        return mSLAddress;
    }

    public String getSLLatitude() {
        return mSLLatitude;
    }

    public String getSLLongitude() {
        return mSLLongitude;
    }

    public String getSLocation_Visit_Date() {
        return mSLocation_Visit_Date;
    }

    public String getSTimeOfPL() {
        return mSTimeOfPL;
    }

    public int getSampleSize() {
        return mSampleSize;
    }

    /**
     * Returns the value set through setSpendTimeINMinutes; both methods use
     * mSpentTimeINMinutesAtSLocation.
     */
    public int getSpentTimeINMinutes() {
        return mSpentTimeINMinutesAtSLocation;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getTravelTimeToNLInMinutes() {
        return mTravelTimeToNLInMinutes;
    }

    public int getTravelTimeToSLInMinutes() {
        return mTravelTimeToSLInMinutes;
    }

    public int getVisitingFrequency() {
        return mVisitingFrequency;
    }

    public int getWeekDay() {
        return mWeekDay;
    }

    public String getWifi_Access_Point_Name() {
        return mWifi_Access_Point_Name;
    }

    public boolean isLabelConfirmedByUser() {
        return mLabelConfirmedByUser;
    }

    public void setArrivalModeOfTransportation(int arrivalModeOfTransportation) {
        mArrivalModeOfTransportation = arrivalModeOfTransportation;
    }

    public void setArrivalTimeOfNL(String arrivalTimeOfNL) {
        mArrivalTimeOfNL = arrivalTimeOfNL;
    }

    public void setArrivalTimeOfSL(String arrivalTimeOfSL) {
        mArrivalTimeOfSL = arrivalTimeOfSL;
    }

    public void setDepartureModeOfTransportation(int departureModeOfTransportation) {
        mDepartureModeOfTransportation = departureModeOfTransportation;
    }

    public void setDepartureTimeFromSL(String departureTimeFromSL) {
        mDepartureTimeOfSL = departureTimeFromSL;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setLabelConfirmedByUser(boolean labelConfirmedByUser) {
        mLabelConfirmedByUser = labelConfirmedByUser;
    }

    public void setLatLng(MotoLatLng latLng) {
        mLatLng = latLng;
    }

    public void setLocationType(int locationType) {
        mLocationType = locationType;
    }

    public void setLocation_Name(String location_Name) {
        mLocation_Name = location_Name;
    }

    public void setNLLatitude(String NLLatitude) {
        mNLLatitude = NLLatitude;
    }

    public void setNLLongitude(String NLLongitude) {
        mNLLongitude = NLLongitude;
    }

    public void setNextLocationName(String nextLocationName) {
        mNextLocationName = nextLocationName;
    }

    public void setPLLatitude(String PLLatitude) {
        mPLLatitude = PLLatitude;
    }

    public void setPLLongitude(String PLLongitude) {
        mPLLongitude = PLLongitude;
    }

    public void setPOI_Coortype(String POI_Coortype) {
        mPOI_Coortype = POI_Coortype;
    }

    public void setPOI_UID(int POI_UID) {
        mPOI_UID = POI_UID;
    }

    public void setPreviousLocationName(String previousLocationName) {
        mPreviousLocationName = previousLocationName;
    }

    public void setSLAddress(String SLAddress) {
        mSLAddress = SLAddress;
    }

    public void setSLLatitude(String SLLatitude) {
        mSLLatitude = SLLatitude;
    }

    public void setSLLongitude(String SLLongitude) {
        mSLLongitude = SLLongitude;
    }

    public void setSLocation_Visit_Date(String SLocation_Visit_Date) {
        mSLocation_Visit_Date = SLocation_Visit_Date;
    }

    public void setSTimeOfPL(String STimeOfPL) {
        mSTimeOfPL = STimeOfPL;
    }

    public void setSampleSize(int sampleSize) {
        mSampleSize = sampleSize;
    }

    public void setSpendTimeINMinutes(int spendTimeINMinutes) {
        mSpentTimeINMinutesAtSLocation = spendTimeINMinutes;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setTravelTimeToNLInMinutes(int travelTimeToNLInMinutes) {
        mTravelTimeToNLInMinutes = travelTimeToNLInMinutes;
    }

    public void setTravelTimeToSLInMinutes(int travelTimeToSLInMinutes) {
        mTravelTimeToSLInMinutes = travelTimeToSLInMinutes;
    }

    public void setVisitingFrequency(int visitingFrequency) {
        mVisitingFrequency = visitingFrequency;
    }

    public void setWeekDay(int weekDay) {
        mWeekDay = weekDay;
    }

    public void setWifi_Access_Point_Name(String wifi_Access_Point_Name) {
        mWifi_Access_Point_Name = wifi_Access_Point_Name;
    }

    /**
     * Builds the column-to-value map for an insert or update. The keys are column names, so their
     * order here does not matter. The order only matters when reading the row back through the
     * positional Cursor constructor. mLatLng is not included.
     */
    public ContentValues toContentValues() {
        // Initial capacity of 30 matches the 30 keys put below, so the map is not resized while it
        // is filled.
        ContentValues values = new ContentValues(30);

        values.put("label", mLabel);
        values.put("location_name", mLocation_Name);
        values.put("location_type", mLocationType);
        values.put("sllatitude", mSLLatitude);
        values.put("sllongitude", mSLLongitude);
        values.put("amo_transportation", mArrivalModeOfTransportation);
        values.put("dmo_transportation", mDepartureModeOfTransportation);
        values.put("spent_time_inminutes_at_slocation", mSpentTimeINMinutesAtSLocation);
        values.put("plocation_name", mPreviousLocationName);
        values.put("pl_latitude", mPLLatitude);
        values.put("pl_longitude", mPLLongitude);
        values.put("nlocation_name", mNextLocationName);
        values.put("nl_latitude", mNLLatitude);
        values.put("nl_longitude", mNLLongitude);
        values.put("stime_of_plocation", mSTimeOfPL);
        values.put("arrival_time_of_slocation", mArrivalTimeOfSL);
        values.put("travel_time_to_slocation_inminutes", mTravelTimeToSLInMinutes);
        values.put("departure_time_of_slocation", mDepartureTimeOfSL);
        values.put("arrival_time_of_nlocation", mArrivalTimeOfNL);
        values.put("travel_time_to_nlocation_inminutes", mTravelTimeToNLInMinutes);
        values.put("weekday", mWeekDay);
        values.put("visiting_frequency", mVisitingFrequency);
        values.put("wifi_access_point_name", mWifi_Access_Point_Name);
        values.put("slocation_visiting_date", mSLocation_Visit_Date);
        values.put("slocation_address", mSLAddress);
        values.put("coortype", mPOI_Coortype);
        // Stored as a Boolean value. When the row is read back, the Cursor constructor treats any
        // integer above zero as true.
        values.put("label_confirmed_by_user", mLabelConfirmedByUser);
        // Put last here but read from column 0 by the Cursor constructor; the key name, not its
        // position, decides where the value goes on write.
        values.put("poi_uid", mPOI_UID);
        values.put("sample_size", mSampleSize);
        values.put("timestamp", mTimestamp);

        return values;
    }
}
