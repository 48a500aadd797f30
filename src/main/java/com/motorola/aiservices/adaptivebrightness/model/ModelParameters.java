package com.motorola.aiservices.adaptivebrightness.model;

import com.motorola.aiservices.adaptivebrightness.model.processing.SharedPreferenceUtils;

/**
 * The training parameters of the adaptive brightness model. The inertia factor and the maximum
 * slope are the two the settings store keeps (SharedPreferenceUtils, set for debugging) and are
 * read by init(); the weights of the blend and of the isotonic fit are fixed: interactions weigh
 * ten times a point of the previous curve (half that above 7000 lux, where readings are noisy),
 * alpha blends the previous/average curve and the interaction/default curve evenly, and a single
 * interaction fades over about one e-fold of lux (k = 1).
 */
public class ModelParameters {
    private final SharedPreferenceUtils sharedPreferenceUtils;

    private float inertiaFactor = 1f;
    private float maximumSlope = 5f;

    public ModelParameters(SharedPreferenceUtils sharedPreferenceUtils) {
        this.sharedPreferenceUtils = sharedPreferenceUtils;
    }

    public void init() {
        inertiaFactor = sharedPreferenceUtils.getInertiaFactor();
        maximumSlope = sharedPreferenceUtils.getMaxSlope();
    }

    public float getInertiaFactor() {
        return inertiaFactor;
    }

    public float getMaximumSlope() {
        return maximumSlope;
    }

    public float getAlpha() {
        return 0.5f;
    }

    public float getPreviousCurveWeight() {
        return 1f;
    }

    public float getInteractionWeight() {
        return 10f;
    }

    public float getInteractionHighLuxWeight() {
        return 5f;
    }

    public float getSingeInteractionSmoothFactor() {
        return 1f;
    }
}
