/*
 * Runnable that hands a WhisperManager to one of its two streaming passes on whatever thread runs
 * it, chosen by the mode given at construction.
 */
package com.motorola.aiservices.whisper.qcom;

public final class StreamStarter implements Runnable {
    public final int mode;
    public final WhisperManager manager;

    public StreamStarter(final WhisperManager manager, final int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final WhisperManager manager = this.manager;
        // Mode 0 gives the one-shot transcribe-button pass; every other value, such as 1, gives
        // the parallel pass.
        switch (mode) {
            case 0: {
                WhisperManager.runStreamFromTranscribeButton(manager);
                return;
            }
            default: {
                WhisperManager.runStreamInParallel(manager);
                return;
            }
        }
    }
}
