/*
 * Implements SleepPatternSystemAccess with the real clock and with the service's worker
 * scheduling. reschedule cancels both workers without stopping the service, then schedules again,
 * so the worker chosen matches the current time.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;

import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.Calendar;

public class SleepPatternSystemAccessImpl implements SleepPatternSystemAccess {

    private static final String TAG = "SleepPatternSystemAccessImpl";
    private Context mContext;

    public SleepPatternSystemAccessImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public Calendar getTimestamp() {
        return Calendar.getInstance();
    }

    @Override
    public void reschedule() {
        LogUtil.d(TAG, "reschedule called");
        // Passing false keeps the running service and its alarms and cancels only the workers.
        SleepPatternService.cancelWorkers(mContext, false);
        SleepPatternService.scheduleWorkers(mContext);
    }
}
