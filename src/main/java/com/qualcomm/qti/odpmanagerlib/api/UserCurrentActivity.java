/*
 * Current-activity attribute holding an activity code from STATIONARY 1 to FLIGHT 6, or UNKNOWN 0,
 * along with a confidence and a timestamp. SensorDataConverter.covertUserActivity produces these
 * codes from sensor values.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserCurrentActivity extends OdpUserAttribute {

    public static final int UNKNOWN = 0;
    public static final int STATIONARY = 1;
    public static final int WALK = 2;
    public static final int RUN = 3;
    public static final int BIKE = 4;
    public static final int MOTORIZED_VEHICLE = 5;
    public static final int FLIGHT = 6;

    private int userCurrentActivity;
    private long timestamp;

    public UserCurrentActivity(int activity, int confidence, long timestamp) {
        super(OdpUserAttribute.TYPE_CURRENT_ACTIVITY, confidence);
        this.userCurrentActivity = activity;
        this.timestamp = timestamp;
    }

    /**
     * Leaves timestamp at Java's default of 0, so a default instance reports activity UNKNOWN,
     * unknown confidence and timestamp 0.
     */
    public UserCurrentActivity() {
        super(OdpUserAttribute.TYPE_CURRENT_ACTIVITY, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.userCurrentActivity = UNKNOWN;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return this.userCurrentActivity;
    }

    /**
     * Prints the raw int codes, for example userCurrentActivity=2 for WALK.
     */
    @Override
    public String toString() {
        return "UserCurrentActivity{" +
            "userCurrentActivity=" + userCurrentActivity +
            ", timestamp=" + timestamp +
            ", confidence=" + confidence +
            '}';
    }
}
