/*
 * Enumerates ODP attribute kinds, each with a fixed integer code returned by getValue, with
 * USER_INTENT using 1000 rather than the next number.
 */
package com.motorola.mya.semantic.odp;

public enum OdpAttributeType {
    LOCATION(1),
    LOCATION_TYPE(2),
    AGE(3),
    FITNESS(4),
    CURRENT_ACTIVITY(5),
    USER_INTERESTS(6),
    USER_INTENT(1000);

    private final int value;

    OdpAttributeType(int attributeType) {
        value = attributeType;
    }

    public int getValue() {
        return value;
    }
}
