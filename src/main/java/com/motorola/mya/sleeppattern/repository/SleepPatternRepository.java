package com.motorola.mya.sleeppattern.repository;

import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;
import com.motorola.mya.sleeppattern.repository.entities.PreprocessingEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Storage of the sleep pattern: movements of the watched nights, the learnt times of past nights
 * per preview type and the preview (learnt retire and wakeup time) per type. Types: 1 weekday
 * retire, 2 weekday wakeup, 3 weekend retire, 4 weekend wakeup.
 */
public interface SleepPatternRepository {
    void insertAccelEvent(AccelEntity entity);

    List<AccelEntity> getAccelEvents(long from, long to);

    void deleteAccelEventsBefore(long time);

    PreprocessingEntity getPreprocessingResult(int type);

    void setPreprocessingResult(PreprocessingEntity entity);

    Calendar getPreviewResult(int type);

    void setPreviewResult(int type, long timeInMillis);
}
