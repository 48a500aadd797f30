/*
 * Holds one place row in memory. It is built either from a cursor whose columns follow
 * PlacesTable.PLACE_TABLE_COLUMNS, or field by field through setters. toContentValues turns it
 * back into values for an insert. City and country are held only in memory: the cursor constructor
 * never sets them and toContentValues never writes them.
 */
package com.motorola.mya.semantic.datacollection.places.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.motorola.mya.semantic.datacollection.places.db.PlacesTable;

public class PlacesModel {
  private int mID;
  private double mLatitude, mLongitude;
  private String mPlace_Name, mPlace_City, mPlace_Country, mPlace_Type;
  private long mTimeStamp;

  /**
   * Reads columns by position, so the cursor's order must be _ID, latitude, longitude, time_stamp,
   * place_name, place_type. That is the PLACE_TABLE_COLUMNS order. A query with another projection
   * order would put values into the wrong fields.
   */
  public PlacesModel (Cursor cursor) { //PlacesTable
    this.mID = cursor.getInt(0);
    this.mLatitude = cursor.getDouble(1);
    this.mLongitude = cursor.getDouble(2);
    this.mTimeStamp = cursor.getLong(3);
    this.mPlace_Name = cursor.getString(4);
    this.mPlace_Type = cursor.getString(5);
  }

  // Default Constructor
  public PlacesModel() { }

  // Getters
  public double getLatitude () { return mLatitude; }
  public double getLongitude () { return mLongitude; }
  public String getPlace_City () { return mPlace_City; }
  public String getPlace_Country () { return mPlace_Country; }
  public String getPlace_Name () { return mPlace_Name; }
  public String getPlace_Type () { return mPlace_Type; }
  public long getTime_Stamp () { return mTimeStamp; }

  // Setters
  public void setLatitude (double latitude) { this.mLatitude = latitude; }
  public void setLongitude (double longitude) { this.mLongitude = longitude; }
  public void setPlace_City (String place_City) { this.mPlace_City = place_City; }
  public void setPlace_Country (String place_Country) { this.mPlace_Country = place_Country; }
  public void setPlace_Name (String place_Name) { this.mPlace_Name = place_Name; }
  public void setPlace_Type (String place_Type) { this.mPlace_Type = place_Type; }
  public void setTime_Stamp (long time_Stamp) { this.mTimeStamp = time_Stamp; }

  /**
   * mID is left out, so inserting the result lets the table's AUTOINCREMENT _ID assign the key.
   * The capacity of 6 only sets the map's initial size.
   */
  public ContentValues toContentValues() {
    ContentValues contentValues = new ContentValues(6);
    contentValues.put(PlacesTable.KEY_LATITUDE, mLatitude);
    contentValues.put(PlacesTable.KEY_LONGITUDE, mLongitude);
    contentValues.put(PlacesTable.KEY_PLACE_NAME, mPlace_Name);
    contentValues.put(PlacesTable.KEY_PLACE_TYPE, mPlace_Type);
    contentValues.put(PlacesTable.KEY_TIMESTAMP, mTimeStamp);
    return contentValues;
  }
}
