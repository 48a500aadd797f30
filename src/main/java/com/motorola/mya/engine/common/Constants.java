/*
 * Shared constants for the context engine, including the log tag prefix, a 0.65 confidence
 * threshold and the component and action names used elsewhere.
 */
package com.motorola.mya.engine.common;

public class Constants {
    public static final String ACTION_PREDICATE_UPDATE = "com.motorola.mya.engine.update_predicate";
    public static final double CONFIDENCE_THRESHOLD = 0.65d;
    public static final String CONTEXT_ENGINE = "com.motorola.mya.engine.service.ContextEngineService";
    public static final boolean ENABLE_BT_ASSOCIATED_DRIVE = true;
    public static final String EXTRA_SEMANTIC_EXCEPTION = "EXTRA_EXCEPTION_INTENT_CODE";
    public static final String LEARNING_ENABLED_PROVIDER = "com.motorola.mya.engine.contentprovider.LearningEnabledProvider";
    /**
     * CEUtils builds its tag as this prefix followed by its simple class name.
     */
    public static final String TAG = "com.motorola.mya.aiservices-CE-";
    public static final String UNKNOWN = "UNKNOWN";
}
