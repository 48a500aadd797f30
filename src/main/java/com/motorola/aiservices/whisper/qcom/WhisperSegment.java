/*
 * One transcribed span: text, language code, token ids, start and end in seconds and average log
 * probability, with public mutable fields so WhisperManager rewrites text and times in place.
 */
package com.motorola.aiservices.whisper.qcom;

import androidx.annotation.NonNull;

public class WhisperSegment {
    public String text;
    public String language;
    public int[] tokens;
    public float startTimestamp;
    public float endTimestamp;
    public float avgLogprob;

    public WhisperSegment(String text, String language, int[] tokens, float startTimestamp, float endTimestamp, float avgLogprob) {
        this.text = text;
        this.language = language;
        this.tokens = tokens;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.avgLogprob = avgLogprob;
    }

    /**
     * Builds from the argument, not from this; the tokens array is shared, not duplicated.
     */
    public WhisperSegment copy(WhisperSegment segment) {
        return new WhisperSegment(segment.text, segment.language, segment.tokens, segment.startTimestamp, segment.endTimestamp, segment.avgLogprob);
    }

    /**
     * Compares text and exact float times only; a null text on this side gives false even when
     * both are null.
     */
    public boolean isSame(WhisperSegment segment) {
        if (text != null && text.equals(segment.text) && startTimestamp == segment.startTimestamp && endTimestamp == segment.endTimestamp) {
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return startTimestamp + " - " + endTimestamp + " text: " + text + " (language: " + language + " avgLogprob: " + avgLogprob + ')';
    }
}
