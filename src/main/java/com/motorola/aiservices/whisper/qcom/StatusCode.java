/*
 * Maps native Whisper status values onto two Java-side constants, each carrying a readable label,
 * so callers of WhisperEngine.init receive a StatusCode instead of the native type.
 */
package com.motorola.aiservices.whisper.qcom;

public enum StatusCode {
    SUCCESS(WhisperNative.WhisperStatusCode.WHISPER_SUCCESS,"Success"),
    ERROR(WhisperNative.WhisperStatusCode.WHISPER_ERROR,"Error");

    private final WhisperNative.WhisperStatusCode whisperStatusCode;
    private final String value;

    StatusCode(WhisperNative.WhisperStatusCode statusCode, String value) {
        whisperStatusCode = statusCode;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public WhisperNative.WhisperStatusCode getWhisperStatusCode() {
        return whisperStatusCode;
    }

    /**
     * Scans the constants in declaration order and compares by reference; a native value matched
     * by neither SUCCESS nor ERROR yields null, which callers must check for.
     */
    public static StatusCode fromWhisperStatusCode(
            WhisperNative.WhisperStatusCode statusCode) {
        for(StatusCode code : StatusCode.values()) {
            if(code.getWhisperStatusCode() == statusCode) {
                return code;
            }
        }
        return null;
    }
}
