package com.motorola.mya.semantic.datacollection.sensors.provider.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.datacollection.sensors.provider.db.SensorsTable;

/**
 * One sensors row. Light and acceleration are held as floats, even though they are stored as REAL.
 */
public class SensorsModel {

  private String mSensor_Type;
  private float mLight_LX, mAcceleration_X_Axis, mAcceleration_Y_Axis, mAcceleration_Z_Axis;
  private boolean mIsInteractive;
  private String mTime_Stamp, mDate;

  public SensorsModel() {
  }

  /**
   * Reads by position, so the cursor must follow SensorsTable.SENSOR_TABLE_COLUMNS order, where
   * index 0 is sensor_type and not _ID.
   */
  public SensorsModel(Cursor cursor) { //SensorsTable
    this.mSensor_Type = cursor.getString(0);
    this.mLight_LX = cursor.getFloat(1);
    // Only a stored 1 counts as interactive. Any other value, including 0, reads as false.
    this.mIsInteractive = cursor.getInt(2) == 1;
    this.mAcceleration_X_Axis = cursor.getFloat(3);
    this.mAcceleration_Y_Axis = cursor.getFloat(4);
    this.mAcceleration_Z_Axis = cursor.getFloat(5);
    this.mTime_Stamp = cursor.getString(6);
    this.mDate = cursor.getString(7);
  }

// Getters

  /**
   * @return the acceleration_X_Axis
   */
  public float getAcceleration_X_Axis() {
    return mAcceleration_X_Axis;
  }

  /**
   * @return the acceleration_Y_Axis
   */
  public float getAcceleration_Y_Axis() {
    return mAcceleration_Y_Axis;
  }

  /**
   * @return the acceleration_Z_Axis
   */
  public float getAcceleration_Z_Axis() {
    return mAcceleration_Z_Axis;
  }

  /**
   * @return the date
   */
  public String getDate() {
    return mDate;
  }

  /**
   * @return the light_LX
   */
  public float getLight_LX() {
    return mLight_LX;
  }

  /**
   * @return the sensor_Type
   */
  public String getSensor_Type() {
    return mSensor_Type;
  }

  /**
   * @return the time_Stamp
   */
  public String getTime_Stamp() {
    return mTime_Stamp;
  }

  /**
   * @return the isInteractive
   */
  public boolean isInteractive() {
    return mIsInteractive;
  }

// Setters

  /**
   * @param acceleration_X_Axis the acceleration_X_Axis to set
   */
  public void setAcceleration_X_Axis(float acceleration_X_Axis) {
    mAcceleration_X_Axis = acceleration_X_Axis;
  }

  /**
   * @param acceleration_Y_Axis the acceleration_Y_Axis to set
   */
  public void setAcceleration_Y_Axis(float acceleration_Y_Axis) {
    mAcceleration_Y_Axis = acceleration_Y_Axis;
  }

  /**
   * @param acceleration_Z_Axis the acceleration_Z_Axis to set
   */
  public void setAcceleration_Z_Axis(float acceleration_Z_Axis) {
    mAcceleration_Z_Axis = acceleration_Z_Axis;
  }

  /**
   * @param date the date to set
   */
  public void setDate(String date) {
    mDate = date;
  }

  /**
   * @param isInteractive the isInteractive to set
   */
  public void setIsInteractive(boolean isInteractive) {
    mIsInteractive = isInteractive;
  }

  /**
   * @param light_LX the light_LX to set
   */
  public void setLight_LX(float light_LX) {
    mLight_LX = light_LX;
  }

  /**
   * @param sensor_Type the sensor_Type to set
   */
  public void setSensor_Type(String sensor_Type) {
    mSensor_Type = sensor_Type;
  }

  /**
   * @param time_Stamp the time_Stamp to set
   */
  public void setTime_Stamp(String time_Stamp) {
    mTime_Stamp = time_Stamp;
  }

  /**
   * All eight columns are written, but no _ID, so the provider assigns a new row id on each
   * insert. The boolean goes in as a Boolean, which SQLite stores as 1 or 0 and matches the read
   * in the cursor constructor. Null strings are stored as NULL.
   */
  public ContentValues toContentValues() {
    ContentValues contentValues = new ContentValues(8);
    contentValues.put(SensorsTable.COLUMN_SENSOR_TYPE, mSensor_Type);
    contentValues.put(SensorsTable.COLUMN_LIGHT_LX, mLight_LX);
    contentValues.put(SensorsTable.COLUMN_IS_INTERACTIVE, mIsInteractive);
    contentValues.put(SensorsTable.COLUMN_ACCELERATION_X_AXIS, mAcceleration_X_Axis);
    contentValues.put(SensorsTable.COLUMN_ACCELERATION_Y_AXIS, mAcceleration_Y_Axis);
    contentValues.put(SensorsTable.COLUMN_ACCELERATION_Z_AXIS, mAcceleration_Z_Axis);
    contentValues.put(SensorsTable.COLUMN_TIME_STAMP, mTime_Stamp);
    contentValues.put(SensorsTable.COLUMN_DATE, mDate);
    return contentValues;
  }
}
