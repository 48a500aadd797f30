package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.preprocessing.EventsReader;
import com.motorola.mya.sleeppattern.preprocessing.Utils;
import com.motorola.mya.sleeppattern.repository.SleepPatternRepository;
import com.motorola.mya.sleeppattern.repository.entities.PreprocessingEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Learns the sleep pattern from the movements of watched nights. When a night is over, its sleep
 * window (the longest stretch without movement, at least three hours) adds one retire and one
 * wakeup time to the weekday or weekend history; the pattern of each history becomes the preview
 * time, and once enough nights are learnt the pattern is ready and its prediction is sent.
 */
public class SleepPatternProcessing {
    private static final String TAG = "SleepPatternProcessing";
    static final long MIN_SLEEP_MILLIS = 3 * 60 * 60 * 1000L;
    static final int MIN_NIGHTS_FOR_READY = 3;
    static final int MAX_NIGHTS_KEPT = 14;

    private final Context mContext;
    private final SleepPatternRepository mRepository;
    private final SleepPatternSystemAccess mSystemAccess;

    public SleepPatternProcessing(Context context, SleepPatternRepository repository,
            SleepPatternSystemAccess systemAccess) {
        mContext = context;
        mRepository = repository;
        mSystemAccess = systemAccess;
    }

    Context getContext() {
        return mContext;
    }

    Calendar getTimestamp() {
        return mSystemAccess.getTimestamp();
    }

    /**
     * The longest gap between two movements, as {retire, wakeup} in ms, or null when no gap
     * reaches MIN_SLEEP_MILLIS. The times must be in ascending order.
     */
    public static long[] findSleepWindow(List<Long> movements) {
        long[] best = null;
        for (int i = 1; i < movements.size(); i++) {
            long gap = movements.get(i) - movements.get(i - 1);
            if (gap >= MIN_SLEEP_MILLIS && (best == null || gap > best[1] - best[0])) {
                best = new long[]{movements.get(i - 1), movements.get(i)};
            }
        }
        return best;
    }

    /**
     * Runs on each sleep events alarm. Returns true while the night is still watched; otherwise
     * learns the night that ended and reschedules the workers for the next one.
     */
    public boolean processEvents() {
        Calendar now = mSystemAccess.getTimestamp();
        if (Utils.isValidAlarmInterval(now)) {
            return true;
        }
        learnNight(Utils.calculateStartTime(now));
        mSystemAccess.reschedule();
        return false;
    }

    /**
     * Learns the night starting at start from its stored movements, then drops them.
     */
    public void learnNight(Calendar start) {
        Calendar end = Utils.calculateEndTime(start);
        TimeZone timeZone = start.getTimeZone();
        List<Long> movements = new ArrayList<>();
        for (Calendar event : EventsReader.readEvents(mRepository, start, end, timeZone)) {
            movements.add(event.getTimeInMillis());
        }
        long[] window = findSleepWindow(movements);
        mRepository.deleteAccelEventsBefore(end.getTimeInMillis());
        if (window == null) {
            LogUtil.d(TAG, "no sleep window in " + movements.size() + " movements");
            return;
        }
        boolean weekend = Utils.isWeekend(start);
        int retireType = weekend ? 3 : 1;
        int wakeupType = weekend ? 4 : 2;
        addNight(start, retireType, window[0]);
        addNight(start, wakeupType, window[1]);

        int nights = Persistence.getDaysRunningSleepPattern(mContext) + 1;
        Persistence.setDaysRunningSleepPattern(mContext, nights);
        Persistence.setCurrentTimeZone(mContext, timeZone.getID());
        if (nights >= MIN_NIGHTS_FOR_READY) {
            Persistence.setIsSleepPatternReady(mContext, true);
        }
        LogUtil.d(TAG, "learnt night " + nights + ": " + window[0] + " - " + window[1]);
        sendPrediction();
    }

    private void addNight(Calendar start, int type, long time) {
        PreprocessingEntity entity = mRepository.getPreprocessingResult(type);
        List<Double> nights = new ArrayList<>();
        if (entity != null && !entity.getResults().isEmpty()) {
            nights.addAll(entity.getResultsAsList());
        }
        nights.add((time - start.getTimeInMillis()) / 60000.0);
        while (nights.size() > MAX_NIGHTS_KEPT) {
            nights.remove(0);
        }
        mRepository.setPreprocessingResult(
                new PreprocessingEntity(type, PreprocessingEntity.setResultsAsList(nights)));

        long pattern = start.getTimeInMillis()
                + Math.round(SleepPatternReady.getPatternMinutes(nights) * 60000.0);
        mRepository.setPreviewResult(type, pattern);
        Persistence.updatePatternOnTimeZoneChange(mContext, type, pattern);
    }

    /**
     * Hands the next retire and wakeup times to SleepPatternReceiver, which sets their alarms.
     * Nothing is sent before the pattern is ready.
     */
    public void sendPrediction() {
        if (!Persistence.isSleepPatternReady(mContext)) {
            return;
        }
        Intent intent = new Intent(SleepPatternReceiver.ACTION_SLEEP_PATTERN_PREDICTION);
        intent.putExtra(SleepPatternReceiver.EXTRA_RETIRE, Persistence.getRetireTime(mContext));
        intent.putExtra(SleepPatternReceiver.EXTRA_WAKEUP, Persistence.getWakeupTime(mContext));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
