/*
 * Implements the repository by delegating each call to one of the three DAOs of the shared
 * SleepPatternDatabase. The single instance is created lazily on first getInstance. Movement and
 * result calls pass straight through; only the preview read turns the stored milliseconds into a
 * Calendar.
 */
package com.motorola.mya.sleeppattern.repository;

import android.content.Context;

import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;
import com.motorola.mya.sleeppattern.repository.entities.PreprocessingEntity;

import java.util.Calendar;
import java.util.List;

/**
 * The repository on the sleep pattern database; one per process.
 */
public class SleepPatternDataSource implements SleepPatternRepository {
    private static SleepPatternDataSource sInstance;
    private final SleepPatternDatabase mDatabase;

    private SleepPatternDataSource(Context context) {
        mDatabase = SleepPatternDatabase.getInstance(context);
    }

    public static synchronized SleepPatternDataSource getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the process-wide instance does not hold on to a
            // shorter-lived Activity or Service context.
            sInstance = new SleepPatternDataSource(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void insertAccelEvent(AccelEntity entity) {
        mDatabase.accelDao().insert(entity);
    }

    @Override
    public List<AccelEntity> getAccelEvents(long from, long to) {
        // from is inclusive and to is exclusive, and events come oldest first, as AccelDao queries
        // them.
        return mDatabase.accelDao().getEvents(from, to);
    }

    @Override
    public void deleteAccelEventsBefore(long time) {
        mDatabase.accelDao().deleteBefore(time);
    }

    @Override
    public PreprocessingEntity getPreprocessingResult(int type) {
        return mDatabase.preprocessingDao().get(type);
    }

    @Override
    public void setPreprocessingResult(PreprocessingEntity entity) {
        mDatabase.preprocessingDao().insert(entity);
    }

    @Override
    public Calendar getPreviewResult(int type) {
        Long time = mDatabase.previewDao().get(type);
        if (time == null) {
            // No stored row for the type yields null rather than a Calendar.
            return null;
        }
        // The Calendar uses the default time zone, not necessarily the zone in which the time was
        // learnt.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    @Override
    public void setPreviewResult(int type, long timeInMillis) {
        // Replaces any earlier preview of the same type.
        mDatabase.previewDao().insert(type, timeInMillis);
    }
}
