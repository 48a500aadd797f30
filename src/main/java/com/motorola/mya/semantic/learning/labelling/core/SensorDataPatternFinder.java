/*
 * Turns one day of stored sensor rows into a 24-slot array of 0/1 flags, one per hour.
 * findOneDayPattern loads the rows for a date and sensor type through SensorsDAOImpl, groups them
 * by the hour parsed from each timestamp, and reduces each hour to a single flag. Light sensor
 * rows use the mean lux, phone-state rows use counts of interactive and non-interactive readings,
 * and accelerometer rows use the mean Z-axis value built by the two private helpers. The three
 * result arrays are instance fields that every call reuses, so each sensor type shares one array
 * per instance.
 */
package com.motorola.mya.semantic.learning.labelling.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.sensors.provider.dao.SensorsDAOImpl;
import com.motorola.mya.semantic.datacollection.sensors.provider.models.SensorsModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SensorDataPatternFinder {
    private final String TAG = "SemanticLocations".concat(getClass().getName());
    /**
     * These constants are the only values written into mPhoneState and mLightLx.
     */
    private final int PHONE_INTERACTIVE_STATE = 1;
    private final int PHONE_NON_INTERACTIVE_STATE = 0;
    private final int LIGHTS_OFF = 0;
    private final int LIGHTS_ON = 1;
    /**
     * Each array has slots 0 to 23 and is returned as the field itself, so a later call for the
     * same sensor type overwrites what an earlier caller holds; when the DAO returns null, the
     * previous contents come back unchanged.
     */
    private int mPhoneState[] = new int[24];
    private Context mContext;
    private int mLightLx[] = new int[24];
    private int mAcceleration_pattern[] = new int[24];

    /**
     * This constructor leaves mContext null, and findOneDayPattern passes that null to
     * SensorsDAOImpl.getInstance.
     */
    public SensorDataPatternFinder() {
    }

    public SensorDataPatternFinder(Context mContext) {
        super();
        this.mContext = mContext;
    }


    /**
     * Turns each hour's running sum into a mean, but only when that hour has at least five
     * readings; otherwise it stores -100 as a marker, so an hour with 3 readings gets -100 instead
     * of an average. Replacing the value of an existing key does not change the key set, so the
     * loop can write while iterating. The string argument is not read.
     */
    private void calculate_avg_acceleration(Hashtable<Integer, List<Double>> mAccelerationAxisReading, Hashtable<Integer, Double> mAcceleration_X_Axis, String s) {
        for (Integer timeStamps : mAcceleration_X_Axis.keySet()) {
            if (mAccelerationAxisReading.get(timeStamps).size() >= 5) {
                // The five-reading minimum keeps the divisor at 5 or more, e.g. a sum of 49 over 5
                // readings gives 9.8.
                double avg = mAcceleration_X_Axis.get(timeStamps) / ((List) mAccelerationAxisReading.get(timeStamps)).size();
                mAcceleration_X_Axis.put(timeStamps, avg);
            } else
                mAcceleration_X_Axis.put(timeStamps, -100.0);
        }
    }

    /**
     * Keeps two tables in step for one axis: the list of readings per hour, whose size is later
     * the divisor, and the running sum per hour. The first reading in an hour creates both
     * entries.
     */
    private void insertToAcceleHashtable(Hashtable<Integer, List<Double>> mAccelerationAxisReading, Hashtable<Integer, Double> mAcceleration_X_Axis, Integer valueOf, double x_axis) {
        if (mAccelerationAxisReading.containsKey(valueOf)) {
            ((List) mAccelerationAxisReading.get(valueOf)).add(x_axis);
            double dtemp = mAcceleration_X_Axis.get(valueOf);
            mAcceleration_X_Axis.put(valueOf, dtemp + x_axis);
        } else {
            List<Double> mTemp = new ArrayList<>();
            mTemp.add(x_axis);
            mAcceleration_X_Axis.put(valueOf, x_axis);
            mAccelerationAxisReading.put(valueOf, mTemp);
        }
    }

    /**
     * Returns the hourly array for sensor type 120, 121 or 122, and null for any other type. The
     * hour is the text before the first colon of each timestamp, so "08:15:00" falls in slot 8. A
     * non-numeric hour makes Integer.valueOf throw, and hours outside 0 to 23 are grouped but
     * never read by the pattern loops.
     */
    public int[] findOneDayPattern(String dateStamp, int sensorType) {

        switch (sensorType) {
            case 120: // light sensor
                List<SensorsModel> mReadings = SensorsDAOImpl.getInstance(mContext).getSensorData(sensorType, dateStamp);
                if (mReadings != null) {
                    Hashtable<Integer, List<Double>> mLight_LxReading = new Hashtable<>();
                    Hashtable<Integer, Double> mLightLx_Values = new Hashtable<>();
                    for (SensorsModel mModel : mReadings) {
                        Integer icount = Integer.valueOf(mModel.getTime_Stamp().split(":")[0]);
                        double light_lx = mModel.getLight_LX();
                        if (mLight_LxReading.containsKey(icount)) {
                            mLight_LxReading.get(icount).add(light_lx);
                            double dtemp = mLightLx_Values.get(icount);
                            mLightLx_Values.put(icount, dtemp + light_lx);
                        } else {
                            List<Double> mTemp = new ArrayList<Double>();
                            mTemp.add(light_lx);
                            mLightLx_Values.put(icount, light_lx);
                            mLight_LxReading.put(icount, mTemp);
                        }
                    }
                    // Every key got at least one reading when it was added, so the divisor is
                    // never zero; for example, readings of 5 and 20 lux become 12.5.
                    for (Integer timeStamps : mLightLx_Values.keySet()) {
                        double dvalue = mLightLx_Values.get(timeStamps) / mLight_LxReading.get(timeStamps).size();
                        mLightLx_Values.put(timeStamps, dvalue);
                    }

                    for (int i = 0; i < mLightLx.length; i++) {
                        // An hour counts as lights on only if its mean lux is above 11, so 12.5
                        // gives LIGHTS_ON and exactly 11 gives LIGHTS_OFF; hours with no readings
                        // stay off.
                        if (mLightLx_Values.containsKey(i) && !(mLightLx_Values.get(i) <= 11)) {//which means light on
                            mLightLx[i] = LIGHTS_ON;
                        } else
                            mLightLx[i] = LIGHTS_OFF;
                    }
                }
                return mLightLx;
            case 122: // phone interactive state
                List<SensorsModel> mphoneInteractiveStatesList = SensorsDAOImpl.getInstance(mContext).getSensorData(sensorType, dateStamp);
                if (mphoneInteractiveStatesList != null) {
                    Hashtable<Integer, Integer> mPhoneInteractiveCounter = new Hashtable<>();
                    Hashtable<Integer, Integer> mPhoneNonInteractiveCounter = new Hashtable<>();
                    for (SensorsModel mModel : mphoneInteractiveStatesList) {
                        // Each reading adds 5 to its hour's interactive or non-interactive
                        // counter, so two interactive readings in one hour give 10.
                        Integer icount = Integer.valueOf(mModel.getTime_Stamp().split(":")[0]);
                        if (mModel.isInteractive()) {
                            if (mPhoneInteractiveCounter.containsKey(icount)) {
                                int count = mPhoneInteractiveCounter.get(icount);
                                mPhoneInteractiveCounter.put(icount, count + 5);
                            } else
                                mPhoneInteractiveCounter.put(icount, 5);
                        } else {
                            if (mPhoneNonInteractiveCounter.containsKey(icount)) {
                                int count = mPhoneNonInteractiveCounter.get(icount);
                                mPhoneNonInteractiveCounter.put(icount, count + 5);
                            } else
                                mPhoneNonInteractiveCounter.put(icount, 5);
                        }
                    }
                    // An hour with no interactive reading is off. Otherwise it is off when it has
                    // at least 55 non-interactive units (eleven readings), or 5 to 10
                    // non-interactive units together with at most 5 interactive ones. For example,
                    // one interactive and two non-interactive readings give 5 and 10, so the hour
                    // is off, while two interactive and one non-interactive give 10 and 5, so it
                    // is on.
                    for (int i = 0; i < mPhoneState.length; i++) {
                        if (!mPhoneInteractiveCounter.containsKey(i)) {
                            mPhoneState[i] = PHONE_NON_INTERACTIVE_STATE;//which means phone is not in use
                            continue;
                        } else {
                            if (mPhoneInteractiveCounter.containsKey(i) && mPhoneInteractiveCounter.get(i) == 0 ||
                                    mPhoneNonInteractiveCounter.containsKey(i) && mPhoneNonInteractiveCounter.get(i) >= 55 ||
                                    mPhoneNonInteractiveCounter.containsKey(i) && mPhoneNonInteractiveCounter.get(i) >= 5
                                            && mPhoneNonInteractiveCounter.get(i) <= 10 && mPhoneInteractiveCounter.containsKey(i)
                                            && mPhoneInteractiveCounter.get(i) <= 5) {
                                mPhoneState[i] = PHONE_NON_INTERACTIVE_STATE;//which means phone is not in use

                            } else {//which means phone is in use.
                                mPhoneState[i] = PHONE_INTERACTIVE_STATE;
                            }
                        }
                    }

                }
                return mPhoneState;

            case 121: // accelerometer

                List<SensorsModel> mAccelerometerReadings = SensorsDAOImpl.getInstance(mContext).getSensorData(sensorType, dateStamp);
                if (mAccelerometerReadings != null) {
                    Hashtable<Integer, List<Double>> mAccelerationXAxisReading = new Hashtable<Integer, List<Double>>();
                    Hashtable<Integer, List<Double>> mAccelerationYAxisReading = new Hashtable<Integer, List<Double>>();
                    Hashtable<Integer, List<Double>> mAccelerationZAxisReading = new Hashtable<Integer, List<Double>>();
                    Hashtable<Integer, Double> mAcceleration_X_Axis = new Hashtable<Integer, Double>();
                    Hashtable<Integer, Double> mAcceleration_Y_Axis = new Hashtable<Integer, Double>();
                    Hashtable<Integer, Double> mAcceleration_Z_Axis = new Hashtable<Integer, Double>();

                    for (SensorsModel mModel : mAccelerometerReadings) {
                        Integer icount = Integer.valueOf(mModel.getTime_Stamp().split(":")[0]);
                        double x_axis = mModel.getAcceleration_X_Axis();
                        double y_axis = mModel.getAcceleration_Y_Axis();
                        double z_axis = mModel.getAcceleration_Z_Axis();
                        // All three axes are summed and averaged, but only the Z-axis table
                        // decides the pattern below.
                        insertToAcceleHashtable(mAccelerationXAxisReading, mAcceleration_X_Axis, icount, x_axis);
                        insertToAcceleHashtable(mAccelerationYAxisReading, mAcceleration_Y_Axis, icount, y_axis);
                        insertToAcceleHashtable(mAccelerationZAxisReading, mAcceleration_Z_Axis, icount, z_axis);
                    }

                    calculate_avg_acceleration(mAccelerationXAxisReading, mAcceleration_X_Axis, "X");
                    calculate_avg_acceleration(mAccelerationYAxisReading, mAcceleration_Y_Axis, "Y");
                    calculate_avg_acceleration(mAccelerationZAxisReading, mAcceleration_Z_Axis, "Z");

                    //pattern array calculation.
                    for (int i = 0; i < mAcceleration_pattern.length; i++) {
                        // An hour is still (0) when it has no Z readings, when its mean Z lies
                        // between 9 and 9.9 in either sign, close to gravity on that axis, or when
                        // it holds the -100 marker for fewer than five readings. A mean of 9.5
                        // gives 0 and a mean of 4.2 gives 1.
                        if (!mAcceleration_Z_Axis.containsKey(i)) {
                            mAcceleration_pattern[i] = 0;//not in motion
                        } else if ((mAcceleration_Z_Axis.containsKey(i) && (mAcceleration_Z_Axis.get(i) >= 9 && mAcceleration_Z_Axis.get(i) <= 9.9))
                                || (mAcceleration_Z_Axis.containsKey(i) && (mAcceleration_Z_Axis.get(i) <= -9 && mAcceleration_Z_Axis.get(i) >= -9.9))
                                || (mAcceleration_Z_Axis.get(i).doubleValue() == -100)) {
                            mAcceleration_pattern[i] = 0;//not in motion

                        } else {
                            mAcceleration_pattern[i] = 1;//in motion
                        }
                    }
                }
                return mAcceleration_pattern;

            // Any sensor type other than 120, 121 or 122 gets null rather than an array, so
            // callers must check for it.
            default:
                return null;
        }

    }

}
