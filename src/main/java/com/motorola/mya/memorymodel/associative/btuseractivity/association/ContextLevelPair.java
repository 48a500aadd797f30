/*
 * Pairs a modality context with a level, which the constructor restricts to 0–100 inclusive while
 * also rejecting a null context; both values are set once and only read afterwards.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.association;

/**
 * Effectively, this is a 2-tuple for storing a correlation between
 * a BT device and a particular context
 */
public class ContextLevelPair {
    private ModalityContext mContext;
    private int mLevel;

    public ContextLevelPair(ModalityContext context, int level) {
        // An out-of-range level throws, so callers that compute percentages must keep the result
        // within 0–100 before constructing a pair.
        if(level > 100 || level < 0) {
            throw new IllegalArgumentException("level must be between 0 and 100 - level is " + level);
        }
        if(context == null) {
            throw new IllegalArgumentException("context must be a valid context");
        }

        this.mContext = context;
        this.mLevel = level;
    }

    public ModalityContext getContext() {
        return mContext;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public String toString() {
        return "Context: " + mContext.toString() + " Level: " + mLevel;
    }
}
