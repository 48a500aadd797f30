/*
 * Location-category attribute holding HOME 1, WORK 2, SCHOOL 3, SHORT_TRAVEL 4, LONG_TRAVEL 5,
 * OTHER 6 or UNKNOWN 0, together with a confidence and a timestamp.
 * SensorDataConverter.covertUserLocationType produces these codes from sensor values.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserLocationType extends OdpUserAttribute {
    public static final int UNKNOWN = 0;
    public static final int HOME = 1;
    public static final int WORK = 2;
    public static final int SCHOOL = 3;
    public static final int SHORT_TRAVEL = 4;
    public static final int LONG_TRAVEL = 5;
    public static final int OTHER = 6;

    private int locationType;
    private long timestamp;

    public UserLocationType(int type, int confidence, long timestamp) {
        super(OdpUserAttribute.TYPE_LOCATION_TYPE, confidence);
        this.locationType = type;
        this.timestamp = timestamp;
    }

    /**
     * A default instance reports UNKNOWN type, unknown confidence and timestamp 0.
     */
    public UserLocationType() {
        super(OdpUserAttribute.TYPE_LOCATION_TYPE, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.locationType = UNKNOWN;
    }

    public int getConfidence() {
        return this.confidence;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getValue() {
        return this.locationType;
    }

    /**
     * Prints the raw codes, for example locationType=3 for SCHOOL.
     */
    @Override
    public String toString() {
        return "UserLocationType{" +
            "locationType=" + locationType +
            ", timestamp=" + timestamp +
            ", confidence=" + confidence +
            '}';
    }
}
