/*
 * Callback contract for receiving final text, interim messages, a detected language id and
 * processed-of-total progress counts.
 */
package com.motorola.aiservices.whisper.model.whisperjava.asr;

public interface IWhisperListener {
    void onResultReceived(String result);

    void onUpdateReceived(String message);

    void onLanguageIDReceived(int langID);

    void onProgressUpdateReceived(int processed, int total);
}
