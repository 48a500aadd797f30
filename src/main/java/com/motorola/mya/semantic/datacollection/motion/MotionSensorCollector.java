/*
 * Detects when the device goes still by alternating the one-shot significant-motion and
 * stationary-detect trigger sensors. When stationary detection fires, it stores a STILL
 * transition, sends a local broadcast asking for location collection, and re-arms significant
 * motion. When significant motion fires, it re-arms stationary detection, so the pair keeps
 * cycling after start. The collector is available only when both sensors exist.
 */
package com.motorola.mya.semantic.datacollection.motion;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.DetectedActivity;
import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.user.datacollection.provider.dao.ActivityTransitionDaoImpl;
import com.motorola.mya.user.datacollection.provider.models.ActivityTransitionModel;

import java.util.List;

public class MotionSensorCollector extends Collector {
    private final SensorManager mSensorManager;
    private Context mContext;
    private final Sensor mSigMotionSensor;
    private final Sensor mStationarySensor;

    public MotionSensorCollector(Context context) {
        super(context);
        mContext = context;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSigMotionSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        // When there is no default stationary-detect sensor, the first one from the full list is
        // used instead; if the list is empty the field stays null.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STATIONARY_DETECT);

        if (sensor == null) {
            List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_STATIONARY_DETECT);

            if (sensors.size() > 0)
                sensor = sensors.get(0);
        }

        mStationarySensor = sensor;
    }

    @Override
    public boolean isAvailable() {
        // Both sensors are needed, because each one's trigger is the only thing that re-arms the
        // other.
        return mSigMotionSensor != null && mStationarySensor != null;
    }

    @Override
    public void start() {
        super.start();
        // Arms both sensors at once; after the first trigger, the listener keeps only one of them
        // pending at a time.
        if (mSigMotionSensor != null)
            mSensorManager.requestTriggerSensor(mListener, mSigMotionSensor);

        if (mStationarySensor != null)
            mSensorManager.requestTriggerSensor(mListener, mStationarySensor);
    }

    @Override
    public void stop() {
        super.stop();
        // Cancelling both stops the cycle, because a pending trigger would otherwise re-arm its
        // partner.
        if (mSigMotionSensor != null)
            mSensorManager.cancelTriggerSensor(mListener, mSigMotionSensor);

        if (mStationarySensor != null)
            mSensorManager.cancelTriggerSensor(mListener, mStationarySensor);
    }

    /**
     * Every request and cancel uses this single listener, so cancelTriggerSensor in stop matches
     * the earlier requests.
     */
    private final TriggerEventListener mListener = new TriggerListener();
    public class TriggerListener extends TriggerEventListener {
        @Override
        public void onTrigger(TriggerEvent event) {
            // Trigger sensors are one-shot: each event re-arms the opposite sensor.
            if(event.sensor.getType() == Sensor.TYPE_SIGNIFICANT_MOTION){
                if (mStationarySensor != null)
                    mSensorManager.requestTriggerSensor(mListener, mStationarySensor);
            } else if (event.sensor.getType() == Sensor.TYPE_STATIONARY_DETECT){
                // One timestamp feeds both the millisecond time and the formatted SQL time, so the
                // two fields describe the same instant.
                long now = System.currentTimeMillis();
                ActivityTransitionModel expectedActivityTransitionModel = new ActivityTransitionModel();
                expectedActivityTransitionModel.setActivityType(DetectedActivity.STILL);
                expectedActivityTransitionModel.setActivityTypeName("STILL_BY_SENSOR");
                expectedActivityTransitionModel.setTransitionType(ActivityTransitionModel.TRANSITION_SENSOR_STILL);
                expectedActivityTransitionModel.setTransitionTimeInMillis(now);
                expectedActivityTransitionModel.setTransitionTimeStamp(TimeUtil.formatSqlTime(now));
                expectedActivityTransitionModel.setCreateTime(System.currentTimeMillis());

                ActivityTransitionDaoImpl.getInstance(mContext.getApplicationContext())
                        .addActivityTransition(expectedActivityTransitionModel);

                // Local broadcast, so only receivers in this app that listen for this action get
                // the location-collection request.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.motorola.mya.COLLECT_LOCATION_DATA"));

                if(mSigMotionSensor != null)
                    mSensorManager.requestTriggerSensor(mListener, mSigMotionSensor);
            }
        }
    }
}
