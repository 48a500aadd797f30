/*
 * Runnable that defers one of three static Whisper tasks until run is called, so the work can be
 * handed to a thread or executor; the mode and target are fixed at construction.
 */
package com.motorola.aiservices.whisper.model.whisperjava.asr;

public final class WhisperDispatcher implements Runnable {
    public final int mode;
    public final Whisper whisper;

    public WhisperDispatcher(Whisper whisper, int mode) {
        this.mode = mode;
        this.whisper = whisper;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Whisper whisper = this.whisper;
        // Selects which Whisper task runs for this dispatcher's mode
        switch (i) {
            case 0:
                Whisper.runPrimaryTask(whisper);
                return;
            case 1:
                Whisper.runSecondaryTask(whisper);
                return;
            // Any mode other than 0 or 1, negative values included, falls through to the fallback
            // task.
            default:
                Whisper.runFallbackTask(whisper);
                return;
        }
    }
}
