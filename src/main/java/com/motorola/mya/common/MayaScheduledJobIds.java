/*
 * Central table of integer job IDs, grouped by feature into separate numeric ranges so that
 * scheduled jobs from different engines get distinct IDs.
 */
package com.motorola.mya.common;

public final class MayaScheduledJobIds {
    // Schedule Job IDs definition
    public static final int SCHEDULE_JOB_BASE = 512;
    /**
     * Upper bound of the scheduling range, which runs from 512 through 767; the scheduling IDs
     * below use 513 to 516.
     */
    public static final int SCHEDULE_JOB_MAX = 767;
    public static final int SCHEDULE_IMMEDIATE_JOB = SCHEDULE_JOB_BASE + 1;
    public static final int SCHEDULE_DAILY_JOB = SCHEDULE_JOB_BASE + 2;
    public static final int SCHEDULE_WEEKLY_JOB = SCHEDULE_JOB_BASE + 3;
    public static final int SCHEDULE_NONE = SCHEDULE_JOB_BASE + 4;

    // Context Engine
    public static final int CONTEXT_JOB_BASE = 1024;
    public static final int CONTEXT_DB_CLEAN_JOB = CONTEXT_JOB_BASE + 1;
    public static final int TIME_PERIOD_CHECKER_JOB = CONTEXT_JOB_BASE + 2;
    public static final int TIME_PERIOD_BATTERY_JOB = CONTEXT_JOB_BASE + 3;
    public static final int SLEEP_PATTERN_JOB = CONTEXT_JOB_BASE + 4;
    public static final int SLEEP_EVENT_JOB = CONTEXT_JOB_BASE + 5;

    // Prediction Engine
    public static final int PREDICTION_ENGINE_BASE = 1536;
    /**
     * Offsets here start at 2, so this ID is 1538 and 1537 is not assigned in this table.
     */
    public static final int PREDICTION_ENGINE_APPUSAGE_DATA_COLLECTION_SERVICE = PREDICTION_ENGINE_BASE + 2;
    public static final int PREDICTION_ENGINE_ON_DEMAND_APPUSAGE_DATA_COLLECTION = PREDICTION_ENGINE_BASE + 3;
    public static final int PREDICTION_ENGINE_LOAD_DATASET_SERVICE = PREDICTION_ENGINE_BASE + 4;
}
