/*
 * Age-bracket attribute holding one of YOUNG_ADULT, ADULT, SENIOR_ADULT or UNKNOWN, together with
 * a confidence. The code is stored as passed, with no range check.
 */
package com.qualcomm.qti.odpmanagerlib.api;

public class UserAge extends OdpUserAttribute {
    public static final int UNKNOWN = 0;
    public static final int YOUNG_ADULT = 1;
    public static final int ADULT = 2;
    public static final int SENIOR_ADULT = 3;

    private int age;

    public UserAge(int age, int confidence) {
        super(OdpUserAttribute.TYPE_AGE, confidence);
        this.age = age;
    }

    /**
     * Sets both age and confidence to their unknown codes.
     */
    public UserAge() {
        super(OdpUserAttribute.TYPE_AGE, OdpUserAttribute.CONFIDENCE_UNKNOWN);
        this.age = UNKNOWN;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getValue() {
        return this.age;
    }

    @Override
    public String toString() {
        return "UserAge{" +
            "age=" + age +
            ", confidence=" + confidence +
            '}';
    }
}
