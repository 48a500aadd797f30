/*
 * Base for the user attribute values reported to clients, pairing a fixed type code with a
 * confidence level. Subclasses pass their TYPE_ constant up. The numbers 1 to 6 match the codes
 * that SensorDataConverter.convertUserConfigEvent reads.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public abstract class OdpUserAttribute {
    public static final int CONFIDENCE_UNKNOWN = 0;
    public static final int CONFIDENCE_LOW = 1;
    public static final int CONFIDENCE_MEDIUM = 2;
    public static final int CONFIDENCE_HIGH = 3;

    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_LOCATION_TYPE = 2;
    public static final int TYPE_AGE = 3;
    public static final int TYPE_FITNESS = 4;
    public static final int TYPE_CURRENT_ACTIVITY = 5;
    public static final int TYPE_INTERESTS = 6;

    private final int type;

    /**
     * Protected so that subclasses can expose it; the one-argument constructor leaves it at
     * CONFIDENCE_UNKNOWN.
     */
    protected int confidence;

    public OdpUserAttribute(int type) {
        this.type = type;
        this.confidence = CONFIDENCE_UNKNOWN;
    }

    public OdpUserAttribute(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return this.type;
    }
}
