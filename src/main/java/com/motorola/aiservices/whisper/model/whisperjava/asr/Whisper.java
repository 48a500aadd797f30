/*
 * Turns 16 kHz WAV audio into timestamped text chunks by handing 30-second sample slices to the
 * engine on one worker thread. A caller sets the file path, action and listener, then starts a
 * whole-file run or a streaming run. In streaming, whoever writes the recording wakes the worker
 * by raising mChunkCount and signalling mChunkAvailable, or by setFinishedRecording, and stop
 * waits on the stored future. Cancellation sets a flag, interrupts the engine and signals the
 * condition; both loops check the flag before going on. Every listener message goes through
 * awaitListener, so a run can stall up to ten seconds per message when no listener is set.
 */
package com.motorola.aiservices.whisper.model.whisperjava.asr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.motorola.aiservices.core.log.Logger;
import com.motorola.aiservices.whisper.model.whisperjava.engine.IWhisperEngine;
import com.motorola.aiservices.whisper.model.whisperjava.engine.WhisperEngineNative;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Automatic speech recognition over an IWhisperEngine. A file is transcribed in 30-second segments
 * (startStreamFromTranscribeButton); a recording is transcribed while it grows
 * (startStreamInParallel), each new chunk announced through mChunkCount and mChunkAvailable.
 * The text of each segment is kept as WhisperChunks with their start and end times in
 * milliseconds, and the listener is told of progress with the messages below.
 */
public class Whisper {
    public static final String ACTION_TRANSCRIBE = "TRANSCRIBE";
    public static final String ACTION_TRANSLATE = "TRANSLATE";

    public static final String MSG_PROCESSING = "Transcription in progress...";
    public static final String MSG_FAILED = "Transcription failed!";
    public static final String MSG_FILE_NOT_FOUND = "Input file doesn't exist..!";
    public static final String MSG_PROCESSING_DONE = "Processing done...!";
    public static final String MSG_PROCESSING_CANCELLED = "Processing cancelled...!";

    /**
     * At 16000 samples a second, one 30-second segment is 480000 samples, and sample index n lies
     * at n * 1000 / 16000 ms, so 48000 is 3000 ms.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int SEGMENT_SIZE_IN_SECONDS = 30;
    private static final int WAV_HEADER_SIZE = 44;
    /**
     * One retry, so a segment gets at most two engine calls before the run fails.
     */
    private static final int MAX_RETRIES = 1;
    private static final long LISTENER_WAIT_MS = 10_000;
    private static final String AI_SERVICES_PACKAGE = "com.motorola.aiservices";
    private static final String INTENT_PROGRESS_ACTION = "com.motorola.aiservice.WHISPER_PROGRESS";
    /**
     * Applied to a trimmed line: "[1500-->2400] hi" gives groups "1500", "2400" and "hi"; the text
     * group may be empty, and addChunks skips such lines.
     */
    private static final Pattern ENGINE_LINE = Pattern.compile("\\[(\\d+)-->(\\d+)\\]\\s?(.*)");

    /** One transcribed piece of audio: its text and its times in milliseconds. */
    public static class WhisperChunk {
        private final String fragment;
        private final float startTime;
        private final float endTime;

        public WhisperChunk(String fragment, float startTime, float endTime) {
            this.fragment = fragment;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getFragment() {
            return fragment;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }
    }

    private final Context mContext;
    private final IWhisperEngine mEngine;
    /**
     * One thread, so a file run and a stream run queue behind each other and never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Appended by the worker and read or cleared by callers; no run clears it, so a new run adds
     * after earlier chunks unless clearWhisperChunks is called first.
     */
    private final Vector<WhisperChunk> whisperChunks = new Vector<>();
    private final Object mListenerLock = new Object();

    public volatile boolean mIsModelLoaded = false;
    public volatile boolean allChunksProcessed = false;
    /**
     * This class only resets it to 0; a count above zero, set by whoever writes the recording,
     * ends the streaming wait.
     */
    public final AtomicInteger mChunkCount = new AtomicInteger(0);
    public final ReentrantLock mReentrantLock = new ReentrantLock();
    public final Condition mChunkAvailable = mReentrantLock.newCondition();

    private IWhisperListener mListener;
    private volatile String mAction = ACTION_TRANSCRIBE;
    private volatile String mFilePath;
    private volatile String mClientPackage = "";
    private volatile boolean mRecording = false;
    private volatile boolean mFinishedRecording = false;
    private volatile boolean mCancelled = false;
    private volatile Future<?> mStreamTask;
    /** Samples of the recording already transcribed. */
    private long mProcessedSamples = 0;

    public Whisper(Context context) {
        this(context, new WhisperEngineNative(context));
    }

    Whisper(Context context, IWhisperEngine engine) {
        mContext = context;
        mEngine = engine;
        // The engine reports the language of each segment; it goes to whichever listener is set.
        mEngine.setUpdateListener(new IWhisperListener() {
            @Override
            public void onResultReceived(String result) {
            }

            @Override
            public void onUpdateReceived(String message) {
            }

            @Override
            public void onLanguageIDReceived(int langID) {
                IWhisperListener listener = awaitListener();
                if (listener != null) listener.onLanguageIDReceived(langID);
            }

            @Override
            public void onProgressUpdateReceived(int processed, int total) {
            }
        });
    }

    public void loadModel(String modelPath, String vocabPath, boolean isMultilingual) {
        // False from the engine makes both runs report MSG_FAILED at once.
        mIsModelLoaded = mEngine.initialize(modelPath, vocabPath, isMultilingual);
        if (Logger.DEBUG) Log.d(Logger.INSTANCE.getTag(), "Whisper loadModel " + modelPath + " loaded=" + mIsModelLoaded);
    }

    public void freeModel() {
        mEngine.freeModel();
        mIsModelLoaded = false;
    }

    public void setListener(IWhisperListener listener) {
        synchronized (mListenerLock) {
            mListener = listener;
            // Wakes any awaitListener blocked on a null listener.
            mListenerLock.notifyAll();
        }
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setClientPackage(String clientPackage) {
        mClientPackage = clientPackage;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public void setFinishedRecording(boolean finishedRecording) {
        mFinishedRecording = finishedRecording;
        // Wakes the streaming wait at once instead of after its 500 ms timeout.
        signalChunk();
    }

    public Vector<WhisperChunk> getWhisperChunks() {
        return whisperChunks;
    }

    public void clearWhisperChunks() {
        whisperChunks.clear();
    }

    /**
     * Transcribes the file set with setFilePath on the worker thread. The listener of an earlier
     * run is dropped: messages wait for the listener the caller sets next.
     */
    public void startStreamFromTranscribeButton() {
        synchronized (mListenerLock) {
            mListener = null;
        }
        mCancelled = false;
        // Not stored in mStreamTask, so stop does not wait for a file run.
        mExecutor.execute(new WhisperDispatcher(this, 0));
    }

    /** Transcribes the recording at the file path while it grows, until the recording finishes. */
    public void startStreamInParallel() {
        mCancelled = false;
        mFinishedRecording = false;
        // Zero makes the first streaming pass transcribe the recording from its start.
        mProcessedSamples = 0;
        mChunkCount.set(0);
        mStreamTask = mExecutor.submit(new WhisperDispatcher(this, 1));
    }

    /** Marks the recording finished and waits for the stream to transcribe what is left. */
    public void stop() {
        mRecording = false;
        setFinishedRecording(true);
        Future<?> task = mStreamTask;
        if (task == null) return;
        try {
            // Blocks the caller until the streaming run returns, whether it finished, failed or
            // was cancelled; stop returns at once when no stream was started.
            task.get();
        } catch (Exception e) {
            Log.e(Logger.INSTANCE.getTag(), "Whisper stop: " + e);
        }
    }

    /** Stops the running transcription at its next segment. */
    public void cancelTranscription() {
        // Runs on the caller's thread, because the single worker is busy with the very run being
        // stopped.
        new WhisperDispatcher(this, 2).run();
    }

    /** Mode 0: a whole file. */
    static void runPrimaryTask(Whisper whisper) {
        whisper.transcribeFile();
    }

    /** Mode 1: a growing recording. */
    static void runSecondaryTask(Whisper whisper) {
        whisper.transcribeRecording();
    }

    /** Any other mode: cancels the running transcription. */
    static void runFallbackTask(Whisper whisper) {
        // The flag is checked before each segment and in the streaming wait; the interrupt covers
        // a segment the engine is in, and the signal wakes a waiting stream.
        whisper.mCancelled = true;
        whisper.mEngine.interrupt();
        whisper.signalChunk();
    }

    private void transcribeFile() {
        if (!mIsModelLoaded) {
            sendUpdate(MSG_FAILED);
            return;
        }
        // A null path is reported the same as a missing file.
        File file = mFilePath == null ? null : new File(mFilePath);
        if (file == null || !file.exists()) {
            sendUpdate(MSG_FILE_NOT_FOUND);
            sendUpdate(MSG_FAILED);
            return;
        }
        sendUpdate(MSG_PROCESSING);
        mEngine.setTask(mAction);
        float[] samples;
        try {
            samples = readWav(file);
        } catch (IOException e) {
            Log.e(Logger.INSTANCE.getTag(), "Whisper could not read " + file + ": " + e);
            sendUpdate(MSG_FAILED);
            return;
        }
        // transcribeSamples has already sent MSG_FAILED or MSG_PROCESSING_CANCELLED, so nothing
        // more is sent.
        if (!transcribeSamples(samples, 0, true)) return;
        sendUpdate(MSG_PROCESSING_DONE);
    }

    private void transcribeRecording() {
        if (!mIsModelLoaded) {
            sendUpdate(MSG_FAILED);
            return;
        }
        sendUpdate(MSG_PROCESSING);
        mEngine.setTask(mAction);
        while (true) {
            mReentrantLock.lock();
            try {
                // The while re-checks all three flags, so a spurious wakeup or a signal sent
                // before the wait began costs at most 500 ms.
                while (mChunkCount.get() == 0 && !mFinishedRecording && !mCancelled) {
                    mChunkAvailable.await(500, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                // The interrupt status is restored and the interrupt treated as a cancellation.
                Thread.currentThread().interrupt();
                mCancelled = true;
            } finally {
                mReentrantLock.unlock();
            }
            if (mCancelled) {
                sendUpdate(MSG_PROCESSING_CANCELLED);
                return;
            }
            // Reset before reading, so chunks announced while this pass reads and transcribes
            // raise the count again and force another pass.
            mChunkCount.set(0);
            File file = mFilePath == null ? null : new File(mFilePath);
            if (file == null || !file.exists()) {
                sendUpdate(MSG_FILE_NOT_FOUND);
                // While recording, a missing file is reported and tried again on the next wake;
                // once recording has finished the run ends.
                if (mFinishedRecording) return;
                continue;
            }
            float[] samples;
            try {
                samples = readWav(file);
            } catch (IOException e) {
                Log.e(Logger.INSTANCE.getTag(), "Whisper could not read " + file + ": " + e);
                sendUpdate(MSG_FAILED);
                return;
            }
            // The whole file is read each pass but only samples past mProcessedSamples are
            // transcribed: a first pass over 800000 samples covers 0..480000 and 480000..800000
            // from 0 ms; a second pass at 1000000 samples transcribes 200000 fresh ones with
            // offsetMs 800000 * 1000 / 16000 = 50000.
            if (samples.length > mProcessedSamples) {
                float[] fresh = Arrays.copyOfRange(samples, (int) mProcessedSamples, samples.length);
                float offsetMs = mProcessedSamples * 1000f / SAMPLE_RATE;
                if (!transcribeSamples(fresh, offsetMs, false)) return;
                mProcessedSamples = samples.length;
                IWhisperListener listener = awaitListener();
                // After each pass the listener gets all text so far, each fragment starting with a
                // space.
                if (listener != null) listener.onResultReceived(joinedText());
            }
            // The run ends only when recording has finished and no chunk was announced since the
            // reset; otherwise it loops to read what was added.
            if (mFinishedRecording && mChunkCount.get() == 0) {
                allChunksProcessed = true;
                sendUpdate(MSG_PROCESSING_DONE);
                return;
            }
        }
    }

    /**
     * Transcribes samples in 30-second segments, adding a chunk for every piece the engine reports.
     * A segment the engine fails on is tried once more; false when the run failed or was
     * cancelled (the listener has been told). For a file, the percentage done is broadcast to the
     * client after each segment.
     */
    private boolean transcribeSamples(float[] samples, float offsetMs, boolean reportProgress) {
        int segment = SAMPLE_RATE * SEGMENT_SIZE_IN_SECONDS;
        int processed = 0;
        int retries = 0;
        // The last segment may be short: 800000 samples give a 480000-sample segment and a
        // 320000-sample one.
        for (int start = 0; start < samples.length; start += segment) {
            if (mCancelled) {
                sendUpdate(MSG_PROCESSING_CANCELLED);
                return false;
            }
            float[] part = Arrays.copyOfRange(samples, start, Math.min(samples.length, start + segment));
            String result = mEngine.transcribeBuffer(part);
            // The retry counter is never reset within the call, so it totals the retries of every
            // segment in this call and is passed as the second progress argument.
            for (int attempt = 0; result == null && attempt < MAX_RETRIES && !mCancelled; attempt++) {
                retries++;
                result = mEngine.transcribeBuffer(part);
            }
            if (result == null) {
                // A null result after cancellation, as an interrupted engine call may give, is
                // reported as cancelled rather than failed.
                sendUpdate(mCancelled ? MSG_PROCESSING_CANCELLED : MSG_FAILED);
                return false;
            }
            // Segment times are offset by where the segment starts: the second segment starts at
            // 480000 samples, adding 30000 ms.
            addChunks(result, offsetMs + start * 1000f / SAMPLE_RATE);
            processed++;
            IWhisperListener listener = awaitListener();
            if (listener != null) listener.onProgressUpdateReceived(processed, retries);
            if (reportProgress) {
                // Segments round up: 1000000 samples make 3, broadcasting 33, 66 and 100 percent.
                int segments = (samples.length + segment - 1) / segment;
                sendProgress(processed * 100 / segments);
            }
        }
        return true;
    }

    /** The engine reports one piece a line, "[startMs-->endMs] text", times from the segment start. */
    private void addChunks(String result, float segmentStartMs) {
        for (String line : result.split("\n")) {
            Matcher m = ENGINE_LINE.matcher(line.trim());
            // Lines not in the engine format are skipped; times are parsed as whole milliseconds
            // and shifted by the segment start, so "[1500-->2400] hi" in a segment at 30000 ms
            // becomes " hi" from 31500 to 32400.
            if (!m.matches() || m.group(3).isEmpty()) continue;
            whisperChunks.add(new WhisperChunk(
                    " " + m.group(3).trim(),
                    segmentStartMs + Long.parseLong(m.group(1)),
                    segmentStartMs + Long.parseLong(m.group(2))));
        }
    }

    private String joinedText() {
        StringBuilder text = new StringBuilder();
        for (WhisperChunk chunk : whisperChunks) text.append(chunk.getFragment());
        return text.toString();
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent(INTENT_PROGRESS_ACTION);
        intent.putExtra("package", AI_SERVICES_PACKAGE);
        // The broadcast is limited to that package; the client package extra names the requester.
        intent.setPackage(AI_SERVICES_PACKAGE);
        intent.putExtra("progress", progress);
        intent.putExtra("client_package", mClientPackage);
        mContext.sendBroadcast(intent);
    }

    private void signalChunk() {
        mReentrantLock.lock();
        try {
            mChunkAvailable.signalAll();
        } finally {
            mReentrantLock.unlock();
        }
    }

    private void sendUpdate(String message) {
        IWhisperListener listener = awaitListener();
        if (listener != null) listener.onUpdateReceived(message);
    }

    /** The listener, waiting a while for one to be set. */
    private IWhisperListener awaitListener() {
        synchronized (mListenerLock) {
            // The deadline is fixed once, so wakeups that still find no listener do not extend the
            // ten seconds.
            long end = System.currentTimeMillis() + LISTENER_WAIT_MS;
            while (mListener == null) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                try {
                    mListenerLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // The interrupt status is restored and the message is dropped, as on timeout.
                    return null;
                }
            }
            return mListener;
        }
    }

    /** 16-bit little-endian mono PCM after the 44-byte header, as floats in [-1, 1). */
    static float[] readWav(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A file shorter than the header yields no samples, so a file run sends
        // MSG_PROCESSING_DONE without transcribing anything.
        if (bytes.length < WAV_HEADER_SIZE) return new float[0];
        // The buffer's position starts at byte 44 and its limit is the end of the file, so reading
        // skips the header.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, WAV_HEADER_SIZE, bytes.length - WAV_HEADER_SIZE)
                .order(ByteOrder.LITTLE_ENDIAN);
        // A trailing odd byte is dropped by the halving; -32768 maps to -1.0 and 32767 to just
        // under 1.
        float[] samples = new float[(bytes.length - WAV_HEADER_SIZE) / 2];
        for (int i = 0; i < samples.length; i++) samples[i] = buffer.getShort() / 32768f;
        return samples;
    }
}
