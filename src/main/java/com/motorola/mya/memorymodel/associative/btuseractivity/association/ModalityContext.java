/*
 * Enumerates activity contexts with fixed integer codes. The codes 0–4 of the five valid states
 * double as array indices, and -1 is reserved for STATE_INVALID. getModalityContext maps a code
 * back to its constant, and any unrecognised code maps to STATE_INVALID.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.association;

public enum ModalityContext {
    STATE_INVALID(-1),
    STATE_DRIVING(0),
    STATE_RUNNING(1),
    STATE_WALKING(2),
    STATE_NONE(3),
    STATE_UNKNOWN(4);

    private final int mContext;

    /**
     * Counts only the states coded 0–4, leaving out STATE_INVALID, so an array sized by this value
     * holds exactly one slot per valid code.
     */
    private static final int NUM_STATES = 5;

    ModalityContext(int context) {
        this.mContext = context;
    }

    public static ModalityContext getModalityContext(int context) {
        switch(context) {
            case 0:
                return STATE_DRIVING;
            case 1:
                return STATE_RUNNING;
            case 2:
                return STATE_WALKING;
            case 3:
                return STATE_NONE;
            case 4:
                return STATE_UNKNOWN;
            case -1:
                return STATE_INVALID;
            default:
                return STATE_INVALID;
        }
    }

    public static int getNumStates() {
        return NUM_STATES;
    }

    public int toInt() {
        return mContext;
    }

    /**
     * Returns the five valid states in a fixed order that puts NONE second and leaves out
     * STATE_INVALID. BTDevice's tie-breaking depends on this order.
     */
    public static ModalityContext[] getValues() {
        return new ModalityContext[] {STATE_DRIVING, STATE_NONE,
                STATE_RUNNING, STATE_WALKING, STATE_UNKNOWN};
    }

    @Override
    public String toString() {
        switch(this) {
            case STATE_DRIVING:
                return "Driving";
            case STATE_RUNNING:
                return "Running";
            case STATE_WALKING:
                return "Walking";
            case STATE_NONE:
                return "None";
            case STATE_UNKNOWN:
                return "Unknown";
            default:
                return "Invalid";
        }
    }
}
