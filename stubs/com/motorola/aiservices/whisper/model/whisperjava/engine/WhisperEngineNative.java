// Stand-in for the Whisper TFLite engine behind its JNI layer (native libtensorflowlite + the
// whisper JNI glue, Android-only). It runs the whisper .tflite through the TensorFlow Lite stand-in
// and decodes with the vocabulary file, computing from the audio it is given: the samples are cut
// into voiced pieces by frame energy (20 ms frames), each piece's features (mean energy, zero
// crossing rate) go through the model, and its output picks the piece's word in the vocabulary.
// Output: one line a piece, "[startMs-->endMs] word", times from the start of the samples.
// The vocabulary stand-in is text: a first line "WHISPER-VOCAB-STAND-IN", then one token a line.
package com.motorola.aiservices.whisper.model.whisperjava.engine;

import android.content.Context;

import com.motorola.aiservices.whisper.model.whisperjava.asr.IWhisperListener;

import org.tensorflow.lite.Interpreter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class WhisperEngineNative implements IWhisperEngine {
    private static final String VOCAB_MAGIC = "WHISPER-VOCAB-STAND-IN";
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME = 320;
    private static final int MIN_FRAMES = 5;
    private static final int MAX_GAP_FRAMES = 10;
    private static final int FIRST_LANGUAGE_TOKEN = 50259;
    private static final int LANGUAGE_COUNT = 99;

    private Interpreter interpreter;
    private final List<String> vocab = new ArrayList<>();
    private boolean multilingual;
    private IWhisperListener listener;
    private volatile boolean interrupted;

    public WhisperEngineNative(Context context) {
    }

    @Override
    public boolean initialize(String modelPath, String vocabPath, boolean multilingual) {
        freeModel();
        try {
            byte[] model = Files.readAllBytes(new File(modelPath).toPath());
            ByteBuffer buffer = ByteBuffer.allocateDirect(model.length).order(ByteOrder.nativeOrder());
            buffer.put(model).rewind();
            List<String> lines = Files.readAllLines(new File(vocabPath).toPath(), StandardCharsets.UTF_8);
            if (lines.isEmpty() || !VOCAB_MAGIC.equals(lines.get(0).trim())) return false;
            for (String line : lines.subList(1, lines.size())) {
                if (!line.trim().isEmpty()) vocab.add(line.trim());
            }
            if (vocab.isEmpty()) return false;
            interpreter = new Interpreter(buffer);
        } catch (IOException | RuntimeException e) {
            freeModel();
            return false;
        }
        this.multilingual = multilingual;
        return true;
    }

    @Override
    public void freeModel() {
        if (interpreter != null) interpreter.close();
        interpreter = null;
        vocab.clear();
    }

    @Override
    public boolean isInitialized() {
        return interpreter != null;
    }

    @Override
    public String transcribeFile(String file) {
        try {
            byte[] bytes = Files.readAllBytes(new File(file).toPath());
            ByteBuffer pcm = ByteBuffer.wrap(bytes, 44, Math.max(0, bytes.length - 44)).order(ByteOrder.LITTLE_ENDIAN);
            float[] samples = new float[Math.max(0, bytes.length - 44) / 2];
            for (int i = 0; i < samples.length; i++) samples[i] = pcm.getShort() / 32768f;
            return transcribeBuffer(samples);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String transcribeBuffer(float[] samples) {
        if (interpreter == null) return null;
        interrupted = false;
        int frames = samples.length / FRAME;
        float[] energy = new float[frames];
        float peak = 0f;
        for (int f = 0; f < frames; f++) {
            float sum = 0f;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) sum += samples[i] * samples[i];
            energy[f] = (float) Math.sqrt(sum / FRAME);
            peak = Math.max(peak, energy[f]);
        }
        float threshold = Math.max(0.01f, peak * 0.1f);
        StringBuilder out = new StringBuilder();
        int f = 0;
        boolean languageSent = false;
        while (f < frames) {
            if (interrupted) return null;
            if (energy[f] < threshold) {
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
            float[] features = features(samples, energy, start, end);
            if (!languageSent && listener != null) {
                // The language token comes from the same feature pick over 99 languages, or is the
                // first language token when multilingual is off, unlike Whisper, which detects the
                // language from the audio.
                listener.onLanguageIDReceived(multilingual ? FIRST_LANGUAGE_TOKEN + pick(features, 0, LANGUAGE_COUNT) : FIRST_LANGUAGE_TOKEN);
                languageSent = true;
            }
            // The word is the vocabulary entry at the scaled model output modulo the vocabulary
            // size, so it follows loudness and zero crossings rather than speech, unlike a Whisper
            // engine, which decodes the spoken tokens.
            String word = vocab.get(pick(features, 1, vocab.size()));
            out.append('[').append(start * FRAME * 1000L / SAMPLE_RATE).append("-->")
                    .append((end + 1) * FRAME * 1000L / SAMPLE_RATE).append("] ").append(word).append('\n');
        }
        return out.toString();
    }

    @Override
    public String transcribeStream(String samples, long size) {
        return transcribeFile(samples);
    }

    @Override
    public void setChunkDuration(int duration) {
    }

    @Override
    public void setUpdateListener(IWhisperListener listener) {
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public void setTask(String task) {
    }

    /** Mean energy and zero-crossing rate of frames start..end. */
    private static float[] features(float[] samples, float[] energy, int start, int end) {
        float mean = 0f;
        for (int f = start; f <= end; f++) mean += energy[f];
        mean /= (end - start + 1);
        int crossings = 0;
        int from = start * FRAME;
        int to = (end + 1) * FRAME;
        for (int i = from + 1; i < to; i++) {
            if ((samples[i - 1] >= 0) != (samples[i] >= 0)) crossings++;
        }
        return new float[] {mean, crossings / (float) (to - from)};
    }

    /** Runs the model on the features and maps output element index to 0..count-1. */
    private int pick(float[] features, int index, int count) {
        float[][] input = {features};
        float[][] output = new float[1][interpreter.getOutputTensor(0).shape()[1]];
        interpreter.run(input, output);
        float value = Math.abs(output[0][index % output[0].length]);
        return (int) (value * 1000f) % count;
    }
}
