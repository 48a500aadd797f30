/*
 * Intent value reported through IOdpEventListener.onUserIntentEvent. Unlike the attribute classes,
 * it does not extend OdpUserAttribute. SensorDataConverter.convertUserIntent builds it from a
 * sensor event.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserIntent {

    /**
     * Codes are 0 unknown, 1 vehicle, 2 going home and 3 going to work; confidence holds the
     * OdpUserAttribute CONFIDENCE_ codes that convertConfidence returns.
     */
    public static final int INTENT_UNKNOWN = 0;
    public static final int INTENT_TO_USE_VEHICLE = 1;
    public static final int INTENT_TO_GO_HOME = 2;
    public static final int INTENT_TO_GO_TO_WORK = 3;

    private int intent;
    private int confidence;
    private long timestamp;

    public UserIntent(int intent, int confidence, long timestamp) {
        this.intent = intent;
        this.confidence = confidence;
        this.timestamp = timestamp;
    }

    public int getConfidence() {
        return this.confidence;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getValue() {
        return this.intent;
    }

    @Override
    public String toString() {
        return "UserIntent{" +
            "intent=" + intent +
            ", confidence=" + confidence +
            ", timestamp=" + timestamp +
            '}';
    }
}
