package com.motorola.mya.semantic.utils;

/** Constants of the inference engine (persona learning). */
public final class IEConstants {
    private IEConstants() {
    }

    public static final class PersonaWorker {
        private PersonaWorker() {
        }

        /** How often the persona is fetched when no "persona_period" is stored: once a day. */
        public static final long DEFAULT_PERIOD_IN_HOURS = 24L;
    }
}
