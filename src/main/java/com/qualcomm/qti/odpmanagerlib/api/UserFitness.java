/*
 * Fitness-level attribute holding LOW 1, MEDIUM 2, HIGH 3 or UNKNOWN 0.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserFitness extends OdpUserAttribute {
    public static final int UNKNOWN = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    private int userFitness;

    /**
     * Uses the one-argument base constructor, so confidence starts at CONFIDENCE_UNKNOWN. This
     * class has no getter for confidence, and toString prints only the level.
     */
    public UserFitness(int fitness) {
        super(OdpUserAttribute.TYPE_FITNESS);
        this.userFitness = fitness;
    }

    public UserFitness() {
        super(OdpUserAttribute.TYPE_FITNESS, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.userFitness = UNKNOWN;
    }

    public int getValue() {
        return this.userFitness;
    }

    @Override
    public String toString() {
        return "UserFitness{" +
            "userFitness=" + userFitness +
            '}';
    }
}
