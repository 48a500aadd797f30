/*
 * Holds one visited place as mostly string fields with plain getters and setters. The no-argument
 * constructor leaves every field null or zero for setters to fill, while the SemanticLocationModel
 * constructor copies one stored visit and converts several of its values along the way. Neither
 * constructor sets mWiFiInfo, so it stays null until setWiFiInfo is called.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.content.Context;

import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.Utils;

public class POI {
    private String mEnterPOI;
    private String mTime_Stamp;
    private String mExitPOI;
    private String mLabelName;
    private String mModeOfTransportation;
    private String mPlace_Name;
    private String mWiFiInfo;
    private int mPlace_Type;
    private MotoLatLng mLatLang;
    private String mTimespent;
    private String mWeekDay;
    private String mVisitedDate;

    /**
     * Leaves every reference field null and mPlace_Type at 0 until the setters are called.
     */
    public POI() {

    }

    /**
     * mContext is needed only to turn the arrival mode of transport into text through
     * Constants.getActivityString.
     */
    public POI(SemanticLocationModel mModel, Context mContext) {
        this.mLabelName = mModel.getLabel();
        this.mPlace_Name = mModel.getLocation_Name();
        // Spent minutes are stored as text, so a model value of 45 becomes "45".
        this.mTimespent = String.valueOf(mModel.getSpentTimeINMinutes());
        this.mEnterPOI = mModel.getArrivalTimeOfSL();
        this.mExitPOI = mModel.getDepartureTimeFromSL();
        this.mModeOfTransportation = Constants.getActivityString(mContext, mModel.getArrivalModeOfTransportation());
        // A new MotoLatLng is built from the model's latitude and longitude, each passed through
        // Double.valueOf.
        this.mLatLang = new MotoLatLng(Double.valueOf(mModel.getSLLatitude()), Double.valueOf(mModel.getSLLongitude()));
        // The model's weekday value is kept as the string that Utils.getWeekdayAsString returns,
        // not as the raw value.
        this.mWeekDay = Utils.getWeekdayAsString(mModel.getWeekDay());
        this.mVisitedDate = mModel.getSLocation_Visit_Date();
        this.mPlace_Type = mModel.getLocationType();
        // Both the timestamp and mEnterPOI take the arrival time, so the two match until one of
        // their setters changes it.
        this.mTime_Stamp = mModel.getArrivalTimeOfSL();
    }

    public String getEnterPOI() {
        return mEnterPOI;
    }

    public String getExitPOI() {
        return mExitPOI;
    }

    public String getLabelName() {
        return mLabelName;
    }

    public MotoLatLng getLatLang() {
        return mLatLang;
    }

    public String getModeOfTransportation() {
        return mModeOfTransportation;
    }

    public String getPlace_Name() {
        return mPlace_Name;
    }

    public int getPlace_Type() {
        return mPlace_Type;
    }

    public String getTime_Stamp() {
        return mTime_Stamp;
    }

    public String getTimespent() {
        return mTimespent;
    }

    public String getVisitedDate() {
        return mVisitedDate;
    }

    public String getWeekDay() {
        return mWeekDay;
    }

    /**
     * Returns null unless setWiFiInfo has been called, because neither constructor fills this
     * field.
     */
    public String getWiFiInfo() {
        return mWiFiInfo;
    }

    public void setEnterPOI(String enteronNearByPOI) {
        this.mEnterPOI = enteronNearByPOI;
    }

    public void setExitPOI(String exitPOI) {
        this.mExitPOI = exitPOI;
    }

    public void setLabelName(String labelName) {
        this.mLabelName = labelName;
    }

    public void setLatLang(MotoLatLng latlang) {
        this.mLatLang = latlang;
    }

    public void setModeOfTransportation(String mOfT) {
        this.mModeOfTransportation = mOfT;
    }

    /**
     * Despite the parameter name, this sets the place name; mLabelName is changed only through
     * setLabelName.
     */
    public void setPlace_Name(String label_Name) {
        this.mPlace_Name = label_Name;
    }

    public void setPlace_Type(int type) {
        this.mPlace_Type = type;
    }

    public void setTime_Stamp(String time_Stamp) {
        this.mTime_Stamp = time_Stamp;
    }

    public void setTimespent(String timespent) {
        this.mTimespent = timespent;
    }

    public void setVisitedDate(String visitedDate) {
        this.mVisitedDate = visitedDate;
    }

    public void setWeekDay(String weekDay) {
        this.mWeekDay = weekDay;
    }

    public void setWiFiInfo(String wiFiInfo) {
        this.mWiFiInfo = wiFiInfo;
    }

}
