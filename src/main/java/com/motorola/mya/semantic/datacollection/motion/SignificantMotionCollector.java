package com.motorola.mya.semantic.datacollection.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.event.core.EventRecorder;

import java.util.List;

/**
 * Records a "MOTION" event through EventRecorder when the significant-motion trigger sensor fires.
 * start arms the default significant-motion sensor and stop cancels it. The listener does not
 * re-arm the sensor, and trigger sensors disarm after one event, so each start records at most one
 * motion.
 */
public class SignificantMotionCollector extends Collector {
    private static final String TAG = "SignificantMotionCollector";

    private final TriggerEventListener mListener = new TriggerEventListener() {
        @Override
        public void onTrigger(TriggerEvent event) {
            EventRecorder.record(mContext, "MOTION", "motion detected");
        }
    };

    private SensorManager mSensorManager;
    private Sensor mSigMotion;

    public SignificantMotionCollector(Context context) {
        super(context);
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Cached default sensor, which start and stop use; it can be null on devices without one.
        mSigMotion = mSensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);

    }

    @Override
    public boolean isAvailable() {
        // Checks the full sensor list instead of the cached default, so the result does not depend
        // on mSigMotion.
        List<Sensor> sigMotions = mSensorManager.getSensorList(Sensor.TYPE_SIGNIFICANT_MOTION);
        return (sigMotions != null && sigMotions.size() > 0);
    }

    @Override
    public void start() {
        super.start();
        // Assumes a significant-motion sensor exists, which isAvailable is there to report.
        mSensorManager.requestTriggerSensor(mListener, mSigMotion);
    }

    @Override
    public void stop() {
        super.stop();
        mSensorManager.cancelTriggerSensor(mListener, mSigMotion);
    }
}
