/*
 * Thin facade over one WhisperNative object created in the constructor: each method forwards its
 * arguments and returns the native result unchanged, except init, which joins paths and converts
 * the native status into a StatusCode. Language data comes from WhisperNative's static members, so
 * it is not tied to any one engine instance.
 */
package com.motorola.aiservices.whisper.qcom;

import java.util.Map;

public class WhisperEngine {

    WhisperNative whisperNative;
    /**
     * Copies the reference to WhisperNative's static map, so every engine starts with the same map
     * object; because the field is public and non-final, reassigning it on one engine changes only
     * what getLanguageMap returns for that engine.
     */
    public Map<String, String> languageMap = WhisperNative.languageMap;
    public WhisperEngine() {
        this.whisperNative = new WhisperNative();
    }

    public void setPerfProfile(WhisperPerfProfile perfProfile) {
        whisperNative.setPerfProfile(perfProfile);
    }

    public long getMaxChunkSamples() {
        return whisperNative.getMaxChunkSamples();
    }

    /**
     * Decoder, filters and vocab names are appended to path by plain concatenation with no
     * separator added, so path must end in one: "/models/" plus "dec.bin" gives "/models/dec.bin".
     * The encoder name is passed unchanged, and an unmatched native status comes back as null.
     */
    public StatusCode init(String encoderModelName, String path, String decoderModelName,
                           String filtersModelName, String vocabModelName) {
        return StatusCode.fromWhisperStatusCode(whisperNative.init(encoderModelName, path + decoderModelName,
                path + filtersModelName, path + vocabModelName));
    }

    public String process(float[] buffer) {
        return whisperNative.process(buffer);
    }

    public void setTask(boolean isTranslate) {
        whisperNative.setTask(isTranslate);
    }

    public int setLanguage(boolean autoDetect, String language) {
        return whisperNative.setLanguage(autoDetect, language);
    }

    public WhisperSegment [] getSegments() {
        return whisperNative.getSegments();
    }

    public String getVersionString() {
        return whisperNative.getVersionString();
    }

    public void setAILogLevel(int level) {
        whisperNative.setAILogLevel(level);
    }

    public void setLogProbThreshold(float threshold) {
        whisperNative.setLogProbThreshold(threshold);
    }

    public void free() {
        whisperNative.free();
    }

    public void filterLanguage(boolean isFilter) {
        whisperNative.filterLanguage(isFilter);
    }

    public void setSegmentation(boolean isSegment) {
        whisperNative.setSegmentation(isSegment);
    }

    public String getDetectedLanguage() {
        return whisperNative.getDetectedLanguage();
    }

    public String getLanguageFromCode(String code) {
        return WhisperNative.getLanguageFromCode(code);
    }

    public Map<String, String> getLanguageMap() {
        return languageMap;
    }
}
