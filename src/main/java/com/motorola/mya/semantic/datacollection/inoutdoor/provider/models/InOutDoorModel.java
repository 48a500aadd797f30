/*
 * Holds one in/out door sample: a time stamp, a state code, GPS and wifi status, satellite counts,
 * the SSID, coordinates and time and date strings. The Cursor constructor reads columns by
 * position and toContentValues writes them by name, so both must match InOutDoorTable.
 * getActivityState reports the state as an "indoor" or "outdoor" CurrentState.
 * caculatorProbability scores how well the recorded state fits the GPS, wifi and usable satellite
 * readings.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.provider.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.NetworkInfo;

import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ActivityStateInterface;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.TimeUtil;

import java.util.Date;

public class InOutDoorModel implements ActivityStateInterface {

  private long mTimeStamp;
  /**
   * The default 0 stays until a setter or the cursor constructor assigns a state code.
   */
  private int mInOutDoorState = 0;
  private int mGpsEnableStatus;
  private int mSvCount;
  private int mUsableSvCount;
  private int mWifiConnectState;
  private int mWifiEnableStatus;
  private String mWifiSSID;
  private String mLatitude;
  private String mLongitude;
  private String mTime;
  private String mDate;

  /**
   * Any code other than the indoor and outdoor constants gives null, which getActivityState turns
   * into no state.
   */
  private String getTypeByInoutDoorState(int state) {
    if (state == Constants.INOUTDOOR_TYPE_INDOOR) {
      return "indoor";
    } else if (state == Constants.INOUTDOOR_TYPE_OUTDOOR) {
      return "outdoor";
    } else {
      return null;
    }
  }

  public Date getTime() {
    // The time stamp is read as epoch milliseconds, so an unset stamp of 0 gives the epoch.
    return new Date(mTimeStamp);
  }

  @Override
  public CurrentState getActivityState() {
    String stateType = getTypeByInoutDoorState(this.getmInOutDoorState());
    if (stateType == null) {
      return null;
    }

    // The confidence is fixed at 100 and does not use caculatorProbability.
    return new CurrentState(stateType, 100, mTimeStamp);
  }

  public String getInOutDoorDesc() {
    // Tests the literal codes 1 and 2, not the Constants values used elsewhere, and any other
    // value, including the default 0, gives "UNKNOWN".
    if (1 == mInOutDoorState) {
      return "INDOOR";
    } else if ((2 == mInOutDoorState)) {
      return "OUTDOOR";
    } else {
      return "UNKNOWN";
    }
  }

  public InOutDoorModel() {
  }

  /**
   * Initialization.
   */
  public InOutDoorModel(Cursor cursor) {
    // Reads by index, so the cursor must sit on a row whose projection follows the
    // INOUTDOOR_TABLE_COLUMNS order, or the values land in the wrong fields.
    this.mTimeStamp = cursor.getLong(0);
    this.mInOutDoorState = cursor.getInt(1);
    this.mGpsEnableStatus = cursor.getInt(2);
    this.mSvCount = cursor.getInt(3);
    this.mUsableSvCount = cursor.getInt(4);
    this.mWifiConnectState = cursor.getInt(5);
    this.mWifiEnableStatus = cursor.getInt(6);
    this.mWifiSSID = cursor.getString(7);
    this.mLatitude = cursor.getString(8);
    this.mLongitude = cursor.getString(9);
    this.mTime = cursor.getString(10);
    this.mDate = cursor.getString(11);
  }

  public int getmInOutDoorState() {
    return mInOutDoorState;
  }

  public void setmInOutDoorState(int mInoutdoor) {
    this.mInOutDoorState = mInoutdoor;
  }

  public int getmSvCount() {
    return mSvCount;
  }

  public void setmSvCount(int mSvCount) {
    this.mSvCount = mSvCount;
  }

  /**
   * Estimate a probability (0-100) for the recorded in/out door state from GPS status,
   * wifi connection and usable satellite count.
   */
  public int caculatorProbability(boolean isActivityModel) {
    // 50 is the neutral score, and an unknown state returns it at once.
    int probability = 50;
    if (this.getmInOutDoorState() == Constants.INOUTDOOR_TYPE_UNKNOWN) {
      return probability;
    }

    boolean isIndoor = false;
    if (this.getmInOutDoorState() == Constants.INOUTDOOR_TYPE_INDOOR) {
      isIndoor = true;
    }
    // A GPS status of 0 counts as GPS off. Here only a connected, indoor record moves away from
    // 50: to 60 for the activity model, or 40 otherwise.
    if (this.getmGpsEnableStatus() == 0) {
      // The stored wifi value is compared with the ordinal of NetworkInfo.State.CONNECTED, so it
      // must have been saved as that enum ordinal.
      if (this.getmWifiConnectState() == NetworkInfo.State.CONNECTED.ordinal()) {
        if (isIndoor) {
          if (isActivityModel) {
            probability = 60;
          } else {
            probability = 40;
          }
        } else {
          probability = 50;
        }
      } else {
        probability = 50;
      }
    } else {
      // if GPS on
      if (this.getmWifiConnectState() == NetworkInfo.State.CONNECTED.ordinal()) {
        if (isIndoor) {
          // Fewer usable satellites make indoor more likely. For example, with GPS on, wifi
          // connected and 3 usable satellites the score is 90, and it becomes 100 - 90 = 10 when
          // isActivityModel is false.
          if (this.mUsableSvCount < 4) {
            probability = 90;
          } else if (this.mUsableSvCount < 10) {
            probability = 80;
          } else {
            probability = 40;
          }
          // The flag works in opposite directions: indoor scores are kept for the activity model
          // and flipped otherwise, while outdoor scores are flipped for the activity model.
          if (!isActivityModel) {
            probability = 100 - probability;
          }
        } else {
          // The outdoor thresholds are <= 6 and < 10. For example, 12 usable satellites give 90,
          // then 100 - 90 = 10 for the activity model.
          if (this.mUsableSvCount <= 6) {
            probability = 60;
          } else if (this.mUsableSvCount < 10) {
            probability = 80;
          } else {
            probability = 90;
          }
          if (isActivityModel) {
            probability = 100 - probability;
          }
        }
      } else {
        if (isIndoor) {
          // Without wifi, indoor scores are 90, 70 or 30 for under 4, under 10, or 10 or more
          // usable satellites.
          if (this.mUsableSvCount < 4) {
            probability = 90;
          } else if (this.mUsableSvCount < 10) {
            probability = 70;
          } else {
            probability = 30;
          }
          if (!isActivityModel) {
            probability = 100 - probability;
          }
        } else {
          if (this.mUsableSvCount <= 6) {
            probability = 70;
          } else if (this.mUsableSvCount < 10) {
            probability = 80;
          } else {
            // For example, an outdoor record with 10 or more usable satellites and no wifi scores
            // 100, which becomes 0 for the activity model.
            probability = 100;
          }
          if (isActivityModel) {
            probability = 100 - probability;
          }
        }
      }
    }
    // set Max value of probability to 100
    probability = (probability <= 100) ? probability : 100;
    // fall back to 50 when negative
    probability = (probability >= 0) ? probability : 50;
    // Every branch sets a value between 0 and 100, so the two bounds checks above leave it
    // unchanged.
    return probability;
  }

  public String getmLatitude() {
    return mLatitude;
  }

  public void setmLatitude(String mLatitude) {
    this.mLatitude = mLatitude;
  }

  public String getmLongitude() {
    return mLongitude;
  }

  public void setmLongitude(String mLongitude) {
    this.mLongitude = mLongitude;
  }

  public String getmTime() {
    return mTime;
  }

  public void setmTime(String mTime) {
    this.mTime = mTime;
  }

  public String getmDate() {
    return mDate;
  }

  public void setmDate(String mDate) {
    this.mDate = mDate;
  }

  public int getmGpsEnableStatus() {
    return mGpsEnableStatus;
  }

  public void setmGpsEnableStatus(int mGpsEnableStatus) {
    this.mGpsEnableStatus = mGpsEnableStatus;
  }

  public int getmWifiConnectState() {
    return mWifiConnectState;
  }

  public void setmWifiConnectState(int mWifiConnectState) {
    this.mWifiConnectState = mWifiConnectState;
  }

  /**
   * To string.
   */
  @Override
  public String toString() {
    StringBuffer sBuffer = new StringBuffer(" ");
    // The first part of the text is the time stamp as local time, followed by the INDOOR, OUTDOOR
    // or UNKNOWN label.
    sBuffer.append(getTime() == null ? "--" : TimeUtil.formatLocalFullTime(getTime())).append(" ");
    // Shows usable and total satellites as "usable/total", and shows wifi as "Connected" only when
    // the stored value equals the CONNECTED ordinal.
    sBuffer.append(getInOutDoorDesc()).append(" ").append("Sv: ")
        .append(this.mUsableSvCount).append("/").append(this.mSvCount)
        .append(" Wifi: ").append(
        ((this.mWifiConnectState == NetworkInfo.State.CONNECTED.ordinal()) ? "Connected"
            : "NotConnect"));
    return sBuffer.toString();
  }

  /**
   * ToContentValues.
   */
  public ContentValues toContentValues() {
    // The keys are literal column names and must match InOutDoorTable's constants exactly,
    // including the "inoutoor_state" spelling, or the insert fails or fills the wrong columns.
    ContentValues values = new ContentValues(12);
    // time_stamp is the table's primary key, so the DAO's replace overwrites any earlier row with
    // the same stamp.
    values.put("time_stamp", mTimeStamp);
    values.put("inoutoor_state", mInOutDoorState);
    values.put("gps_status", mGpsEnableStatus);
    values.put("sv_count", mSvCount);
    values.put("usable_sv_count", mUsableSvCount);
    values.put("wifi_state", mWifiConnectState);
    values.put("wifi_enable_status", mWifiEnableStatus);
    values.put("wifi_ssid", mWifiSSID);
    values.put("latitude", mLatitude);
    values.put("longitude", mLongitude);
    values.put("time", mTime);
    values.put("date", mDate);
    return values;
  }

  public long getmTimeStamp() {
    return mTimeStamp;
  }

  public void setmTimeStamp(long mTimeStamp) {
    this.mTimeStamp = mTimeStamp;
  }

  public int getmUsableSvCount() {
    return mUsableSvCount;
  }

  public void setmUsableSvCount(int mUsableSvCount) {
    this.mUsableSvCount = mUsableSvCount;
  }

  public int getmWifiEnableStatus() {
    return mWifiEnableStatus;
  }

  public void setmWifiEnableStatus(int mWifiEnableStatus) {
    this.mWifiEnableStatus = mWifiEnableStatus;
  }

  public String getmWifiSSID() {
    return mWifiSSID;
  }

  public void setmWifiSSID(String mWifiSSID) {
    this.mWifiSSID = mWifiSSID;
  }

}
