/*
 * Turns each 1-based request number into a switch case, for example request 4 into case 1 and
 * request 2 into case 7.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

// Maps method indices to the switch cases used by the message classes.
public abstract class Y0_2 {
    /**
     * Only the length of J1_2.a_2 is used. It needs at least seven entries, or the stores below
     * throw ArrayIndexOutOfBoundsException. Entries not set stay 0 and send e to its default.
     */
    public static final int[] a = new int[((int[]) J1_2.a_2.clone()).length];

    static {
        try {
            a[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            a[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            a[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            a[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            a[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            a[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            a[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
