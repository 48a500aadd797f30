// Stand-in for the Qualcomm HTP Whisper native layer (WhisperNative over the device's QNN/HTP
// libraries, Android-on-Qualcomm only). Only the members WhisperEngine calls. It computes from the
// audio it is given: process cuts the samples into voiced pieces by frame energy (20 ms frames) and
// reports each as a WhisperSegment with its start and end time in seconds; a piece's text is the
// vocabulary token its zero-crossing rate picks. The vocabulary stand-in (vocab.bin) is text, one
// token a line; init fails when a model file is missing.
package com.motorola.aiservices.whisper.qcom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WhisperNative {
    public enum WhisperStatusCode { WHISPER_SUCCESS, WHISPER_ERROR }

    public static final String[] languageCodes = {"en", "zh", "de", "es", "ru", "ko", "fr", "ja", "pt", "it"};
    public static final Map<String, String> languageMap = new LinkedHashMap<>();

    static {
        String[] names = {"English", "Chinese", "German", "Spanish", "Russian", "Korean", "French", "Japanese", "Portuguese", "Italian"};
        for (int i = 0; i < languageCodes.length; i++) languageMap.put(languageCodes[i], names[i]);
    }

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME = 320;
    private static final int MIN_FRAMES = 5;
    private static final int MAX_GAP_FRAMES = 10;

    private final List<String> vocab = new ArrayList<>();
    private final List<WhisperSegment> segments = new ArrayList<>();
    private String language = "en";
    private boolean autoDetect;

    public static String getLanguageFromCode(String code) {
        return languageMap.get(code);
    }

    public void setPerfProfile(WhisperPerfProfile perfProfile) {
    }

    public long getMaxChunkSamples() {
        return 30L * SAMPLE_RATE;
    }

    public WhisperStatusCode init(String encoderModel, String decoderModel, String filtersModel, String vocabModel) {
        vocab.clear();
        try {
            if (!new File(encoderModel).exists() || !new File(decoderModel).exists()) return WhisperStatusCode.WHISPER_ERROR;
            for (String line : Files.readAllLines(new File(vocabModel).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) vocab.add(line.trim());
            }
        } catch (IOException e) {
            return WhisperStatusCode.WHISPER_ERROR;
        }
        return vocab.isEmpty() ? WhisperStatusCode.WHISPER_ERROR : WhisperStatusCode.WHISPER_SUCCESS;
    }

    public String process(float[] buffer) {
        segments.clear();
        int frames = buffer.length / FRAME;
        float[] energy = new float[frames];
        float peak = 0f;
        for (int f = 0; f < frames; f++) {
            float sum = 0f;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) sum += buffer[i] * buffer[i];
            energy[f] = (float) Math.sqrt(sum / FRAME);
            peak = Math.max(peak, energy[f]);
        }
        float threshold = Math.max(0.01f, peak * 0.1f);
        StringBuilder text = new StringBuilder();
        int f = 0;
        while (f < frames) {
            if (energy[f] < threshold || vocab.isEmpty()) {
                f++;
                continue;
            }
            int start = f;
            int end = f;
            while (f < frames && f - end <= MAX_GAP_FRAMES) {
                if (energy[f] >= threshold) end = f;
                f++;
            }
            if (end - start + 1 < MIN_FRAMES) continue;
            int crossings = 0;
            for (int i = start * FRAME + 1; i < (end + 1) * FRAME; i++) {
                if ((buffer[i - 1] >= 0) != (buffer[i] >= 0)) crossings++;
            }
            // The word is picked by zero crossings per thousand samples modulo the vocabulary
            // size, unlike Whisper, which decodes the speech itself.
            String word = vocab.get((crossings * 1000 / ((end - start + 1) * FRAME)) % vocab.size());
            // Every segment gets no token ids and a fixed log probability of -0.5, where Whisper
            // reports the decoded tokens and their probability.
            segments.add(new WhisperSegment(" " + word, language, new int[0],
                    start * FRAME / (float) SAMPLE_RATE, (end + 1) * FRAME / (float) SAMPLE_RATE, -0.5f));
            text.append(' ').append(word);
        }
        return text.toString();
    }

    public void setTask(boolean isTranslate) {
    }

    public int setLanguage(boolean autoDetect, String language) {
        this.autoDetect = autoDetect;
        if (language != null && languageMap.containsKey(language)) this.language = language;
        return 0;
    }

    public WhisperSegment[] getSegments() {
        return segments.toArray(new WhisperSegment[0]);
    }

    public String getVersionString() {
        return "stand-in";
    }

    public void setAILogLevel(int level) {
    }

    public void setLogProbThreshold(float threshold) {
    }

    public void free() {
        vocab.clear();
        segments.clear();
    }

    public void filterLanguage(boolean isFilter) {
    }

    public void setSegmentation(boolean isSegment) {
    }

    /**
     * Gives the language last accepted by setLanguage, or "en", even with autoDetect on, unlike
     * Whisper, which can detect it from the audio.
     */
    public String getDetectedLanguage() {
        return language;
    }
}
