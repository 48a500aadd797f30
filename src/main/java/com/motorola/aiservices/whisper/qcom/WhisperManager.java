/*
 * Transcribes a WAV file of 16 kHz 16-bit mono PCM, finished or still being recorded, on a worker
 * thread. It feeds the audio to WhisperEngine in slices of up to 30 seconds and collects the
 * cleaned segments into one list with continuous timestamps. Both start methods reset the byte
 * offset and launch threadFunctionStreamParallel through StreamStarter. In each round, transcribe
 * converts the bytes to floats, runs process, trims a short trailing segment and advances
 * mAudioDataOffset to the last kept segment's end. handleProcessResult then appends the segments
 * and the listener is notified. In parallel mode the loop sleeps on mChunkAvailable until
 * mChunkCount, the recording flags or cancellation let it continue.
 */
package com.motorola.aiservices.whisper.qcom;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WhisperManager {
    public static final boolean DEBUG = false;
    public static final String TAG = "WhisperManager";

    public static final int WHISPER_15S_CHUNK_SIZE_IN_BYTES = 480000; // 15 s of 16 kHz, 16-bit mono audio
    /**
     * 30 s of the same audio: 30 × 16000 samples × 2 bytes, the largest slice the stream loop
     * reads at once.
     */
    public static final int WHISPER_30S_CHUNK_SIZE_IN_BYTES = 960000;
    public static final int WHISPER_30S_CHUNK_SIZE_IN_SECODES = 30;
    public static final int WHISPER_1S_CHUNK_SIZE_IN_BYTES = 32000;
    public static final String MSG_PROCESSING = "Processing...";
    public static final String MSG_FILE_NOT_FOUND = "Input file doesn't exist..!";
    public final static String PRODUCT_ETC_PATH = "/product/etc/whisper/models/";
    public final static String VENDOR_ETC_PATH = "/vendor/etc/whisper/models/";
    public final static String ENCODER_MODEL_HTP = "encoder_model_htp.bin";
    public static final File PRODUCT_ENCODER_MODEL_HTP_FILE = new File(PRODUCT_ETC_PATH + ENCODER_MODEL_HTP);
    public static final File VENDOR_ENCODER_MODEL_HTP_FILE = new File(VENDOR_ETC_PATH + ENCODER_MODEL_HTP);
    public final static String DECODER_MODEL_HTP = "decoder_model_htp.bin";
    public final static String VOCAB = "vocab.bin";
    public static final String MSG_PROCESSING_DONE = "Processing done...!";
    public static final String MSG_PROCESSING_CANCELLED = "Processing cancelled...!";
    public static final String ACTION_TRANSCRIBE = "TRANSCRIBE";
    /**
     * Static, so shared by every instance; divided by 30 it gives how many mChunkCount ticks make
     * one chunk, so 30 means one tick and any value below 30 gives a factor of 0 that lets the
     * wait fall straight through.
     */
    public static int mChunkDuration = WHISPER_30S_CHUNK_SIZE_IN_SECODES;
    /**
     * Bytes of PCM after the 44-byte header already consumed; each read starts here and transcribe
     * advances it by the audio the kept segments cover.
     */
    private long mAudioDataOffset;
    boolean isSetSegments = false;
    boolean isTranslate = false;
    private IWhisperListener mListener = null;
    private final WhisperEngine whisperEngine;
    public String detectedLanguage;
    private final Context context;
    /**
     * Lock and condition the parallel loop waits on; a producer that raises mChunkCount and
     * signals under this lock, or cancelTranscription, wakes it.
     */
    public Lock mReentrantLock;
    public Condition mChunkAvailable;
    /**
     * Chunk-ready ticks; the loop subtracts chunkTimeFactor when it consumes a chunk and adds one
     * itself when enough unread audio is already on disk.
     */
    public AtomicInteger mChunkCount;
    public boolean mIsModelLoaded = false;

    private boolean mAutoDetect = false;
    private String mLanguage = "";
    private String mWavFilePath = null;
    /**
     * Segments from all chunks, shifted so each starts where the previous one ended; emptied only
     * by clearWhisperSegmentList.
     */
    private final List<WhisperSegment> mWhisperSegmentList = new ArrayList<>();
    /**
     * Set from outside through setRecording and setFinishedRecording, these two flags decide when
     * the loop waits, reads and stops; the button pass also sets finished itself.
     */
    private final AtomicBoolean mIsRecording = new AtomicBoolean(false);
    private final AtomicBoolean mFinishedRecording = new AtomicBoolean(false);
    private Thread mExecutorThread = null;
    /**
     * Checked while waiting, before each read and before results are reported; reset by
     * loadWhisperModel.
     */
    public AtomicBoolean shouldCancelTranscription = new AtomicBoolean(false);
    /**
     * Held for a whole stream pass so that two passes do not run chunks through the engine at
     * once.
     */
    private final Object mWhisperEngineLock = new Object();

    public WhisperManager(final Context context) {
        this.context = context;
        whisperEngine = new WhisperEngine();
        detectedLanguage = "";
        mReentrantLock = new ReentrantLock();
        mChunkAvailable = mReentrantLock.newCondition();
        mChunkCount = new AtomicInteger(0);
        mIsModelLoaded = false;
    }

    public static void runStreamInParallel(WhisperManager manager) {
        manager.streamInParallelTask();
    }

    public static void runStreamFromTranscribeButton(WhisperManager manager) {
        manager.streamFromTranscribeButtonTask();
    }

    /**
     * Rounds each segment's start and end to two decimals, then makes every segment after the
     * first start where its already rounded predecessor ends, closing gaps inside one chunk.
     * Example: an end of 4.999 followed by a start of 5.2 gives 5.0 and 5.0.
     */
    private void correctTimestamp(WhisperSegment[] whisperSegments) {
        for (int i = 0; i < whisperSegments.length; i++) {
            WhisperSegment segment = whisperSegments[i];
            segment.startTimestamp = formatTimestamp(segment.startTimestamp);
            segment.endTimestamp = formatTimestamp(segment.endTimestamp);

            if (i > 0) {
                segment.startTimestamp = whisperSegments[i - 1].endTimestamp;
            }
        }
    }

    private float formatTimestamp(float timestamp) {
        // Going through Float.toString uses the shortest decimal form, so 1.005f rounds HALF_UP to
        // 1.01 instead of following its binary expansion just below 1.005.
        return new BigDecimal(Float.toString(timestamp)).setScale(2, RoundingMode.HALF_UP)
                .floatValue();
    }

    /**
     * Cleans each segment's text and appends it after the last stored segment, keeping its length
     * but moving its start to that segment's end, so chunk-local times become times in the whole
     * recording. Example: last end 28.0 and a new segment 0.0–4.5 gives 28.0–32.5.
     */
    private void handleProcessResult(WhisperSegment[] whisperSegments) {
        for (WhisperSegment segment : whisperSegments) {
            // Segments the engine tags with language "nn" keep their timing but lose their text.
            if (segment.language.equals("nn")) {
                segment.text = "";
            } else {
                // The patterns are greedy, so in "x (a) y (b)" everything from the first "(" to
                // the last ")" goes, leaving "x ".
                segment.text = segment.text.replaceAll("\\(.*\\)", ""); // Remove the text inside parenthesis
                segment.text = segment.text.replaceAll("\\[.*\\]", ""); // Remove the text inside brackets
                segment.text = segment.text.replaceAll("\\*.*\\*", ""); // Remove the text that start and ends with asterisk
            }

            if (!mWhisperSegmentList.isEmpty()) {
                WhisperSegment lastSegment = mWhisperSegmentList.get(mWhisperSegmentList.size() - 1);
                float currentDuration = segment.endTimestamp - segment.startTimestamp;
                segment.startTimestamp = lastSegment.endTimestamp;
                segment.endTimestamp = segment.startTimestamp + currentDuration;
            }
            mWhisperSegmentList.add(segment);
        }
    }

    /**
     * Both passes share threadFunctionStreamParallel; the flag picks waiting for recorded chunks
     * (true) or reading the file straight through (false).
     */
    private void streamFromTranscribeButtonTask() {
        threadFunctionStreamParallel(false);
    }

    private void streamInParallelTask() {
        threadFunctionStreamParallel(true);
    }

    /**
     * Callbacks run on the calling thread, which is the worker during streaming; with no listener
     * they are dropped.
     */
    private void sendResult() {
        if (null != mListener) {
            mListener.onResultReceived();
        }
    }

    private void sendUpdate(String message) {
        if (null != mListener) {
            mListener.onUpdateReceived(message);
        }
    }

    /**
     * Each round optionally waits for a chunk, reads up to 30 s of PCM from mAudioDataOffset past
     * the 44-byte header, transcribes it and decides whether to stop. A missing file does nothing,
     * and I/O or other exceptions are printed and end the pass.
     */
    private void threadFunctionStreamParallel(boolean isStreamInParallel) {
        FileInputStream fis = null;
        InputStream inputStream = null;
        try {
            File inputFile = new File(mWavFilePath);
            if (inputFile.exists()) {
                // Example: mChunkDuration 30 gives 1, so one tick releases the wait; 60 would need
                // two ticks per chunk.
                int chunkTimeFactor = mChunkDuration / WHISPER_30S_CHUNK_SIZE_IN_SECODES;

                synchronized (mWhisperEngineLock) {
                    // Set once a stopped recording has less than a full chunk left
                    boolean lastProcess = false;
                    do {
                        if (isStreamInParallel) {
                            mReentrantLock.lock();
                            try {
                                // Waits while recording is on or not yet marked finished, too few
                                // ticks have arrived and nothing was cancelled; await releases the
                                // lock, and the condition is rechecked after every wakeup,
                                // spurious ones included.
                                while ((mIsRecording.get() || !mFinishedRecording.get()) &&
                                        (mChunkCount.get() < chunkTimeFactor) &&
                                        (!shouldCancelTranscription.get())) {
                                    mChunkAvailable.await();
                                }
                            } finally {
                                mReentrantLock.unlock();
                            }
                        } else {
                            // The button pass treats the recording as complete, so the finish
                            // checks below can end it once the audio is used up.
                            mFinishedRecording.set(true);
                        }
                        if (shouldCancelTranscription.get()) {
                            break;
                        }
                        // 44 bytes is the size of the WAV header
                        long streamRemaining = inputFile.length() - 44 - mAudioDataOffset;
                        if (isStreamInParallel) {
                            if (mIsRecording.get()) {
                                lastProcess = false;
                            } else if (!mFinishedRecording.get()
                                    && streamRemaining < WHISPER_30S_CHUNK_SIZE_IN_BYTES) {
                                lastProcess = true;
                            } else if (mFinishedRecording.get() && lastProcess) {
                                break;
                            }
                        }

                        // Consumes one chunk's worth of ticks; a smaller count, as when the wait
                        // ends because recording finished, is left unchanged.
                        if (mChunkCount.get() >= chunkTimeFactor) {
                            mChunkCount.set(mChunkCount.get() - chunkTimeFactor);
                        }
                        // Example: 700000 unread bytes give a 700000-byte buffer and 2000000 give
                        // 960000; zero or a negative remainder skips the read.
                        int maxSize = Math.min(
                                (int) (inputFile.length() - 44 - mAudioDataOffset),
                                WHISPER_30S_CHUNK_SIZE_IN_BYTES);
                        if (maxSize > 0) {
                            byte[] buffer = new byte[maxSize];
                            // Each round reopens the file and skips to the current offset, so
                            // bytes appended since the last round are visible; the previous
                            // round's stream is closed first.
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // Create a FileInputStream and read the WAV file
                            fis = new FileInputStream(mWavFilePath);
                            inputStream = new BufferedInputStream(fis);
                            inputStream.skip(mAudioDataOffset + 44);
                            fis.getChannel().position();
                            int bytesRead = inputStream.read(buffer, 0, buffer.length);
                            if (bytesRead != -1) {
                                transcribe(buffer);
                            }
                        }

                        // Clamps the offset to the data size in case the last segment's end time
                        // ran past the audio that was read.
                        if (mAudioDataOffset > inputFile.length() - 44) {
                            mAudioDataOffset = inputFile.length() - 44;
                        }
                        int streamRemainingBytes = (int) (inputFile.length() - 44 - mAudioDataOffset);
                        // Uses the remaining size measured before this round's read: if under a
                        // full chunk was left and recording is over, that read took all of it and
                        // the pass ends.
                        if (streamRemaining < WHISPER_30S_CHUNK_SIZE_IN_BYTES
                                && !mIsRecording.get()
                                && mFinishedRecording.get()) {
                            break;
                        }
                        if (isStreamInParallel) {
                            // Adds a tick itself when a full 30 s is already unread, or more than
                            // 240000 bytes (7.5 s) once recording has stopped, so the next wait
                            // passes without the recorder; it adds only when the count is 0, so at
                            // most one such tick is pending.
                            if (streamRemainingBytes >= WHISPER_30S_CHUNK_SIZE_IN_BYTES
                                    || (streamRemainingBytes > 240000
                                    && !mIsRecording.get())) {
                                if (mChunkCount.get() == 0) {
                                    mChunkCount.getAndIncrement();
                                }
                            }
                            if (!mIsRecording.get() && mFinishedRecording.get() && streamRemainingBytes <= 0) {
                                break;
                            }
                        } else if (!mIsRecording.get() && (mAudioDataOffset >= inputFile.length() - 44)) {
                            break;
                        }
                    } while (true);
                }
                // Completion is reported only for an uncancelled pass; cancelTranscription sends
                // its own message.
                if (!shouldCancelTranscription.get()) {
                    sendUpdate(MSG_PROCESSING_DONE);
                    shouldCancelTranscription.set(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void transcribe(byte[] streamBytes) {
        // Example: a 960000-byte chunk gives 480000 samples; an odd trailing byte is dropped by
        // the integer division.
        final short[] streamIn16Bit = new short[streamBytes.length / 2];
        ByteBuffer.wrap(streamBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .get(streamIn16Bit); // Read the bytes as little-endian 16-bit signed PCM samples
        // An empty or one-byte chunk gives no samples and returns without moving the offset.
        if (streamIn16Bit.length <= 0) return;
        final float[] data = new float[streamIn16Bit.length];
        for (int index = 0; index < data.length; index++) {
            // Scales to [-1, 1): -32768 maps to -1.0 and 32767 to about 0.99997.
            data[index] = streamIn16Bit[index] / 32768.0f;
        }

        if (DEBUG) Log.d(TAG, "Running process");
        WhisperSegment[] whisperSegments = process(data, mAutoDetect, mLanguage);

        if (DEBUG) Log.w(TAG, "Process returned " + whisperSegments.length + " segments");
        correctTimestamp(whisperSegments);

        // For a full 30 s chunk, drop a trailing segment of at most 15 s; its audio is read again with the next chunk
        int whisperSegmentsLength = whisperSegments.length;
        if (streamBytes.length == WHISPER_30S_CHUNK_SIZE_IN_BYTES) {
            // A lone segment is kept even when short.
            if (whisperSegmentsLength > 1) {
                WhisperSegment segment = whisperSegments[whisperSegmentsLength - 1];
                float segmentLength = (segment.endTimestamp - segment.startTimestamp);
                // The bound is 30 / 2 = 15 s; a segment with negative length is kept. Example: a
                // last segment 22.4–29.9 lasts 7.5 s and is dropped, so the offset stops at the
                // previous segment's end.
                if (segmentLength >= 0 && segmentLength <= WHISPER_30S_CHUNK_SIZE_IN_SECODES / 2) {
                    List<WhisperSegment> whisperSegmentsList = new ArrayList<>(Arrays.asList(whisperSegments));
                    whisperSegmentsList.remove(segment);
                    whisperSegments = whisperSegmentsList.toArray(new WhisperSegment[whisperSegmentsList.size()]);
                }
            }
        }

        // The offset moves by the audio up to the last kept segment's end, not by the bytes read,
        // so speech after it is read again next round. Example: an end of 27.5 s gives 880000
        // bytes. With no segments the whole chunk is skipped.
        long audioDataIncr = streamBytes.length;
        if (whisperSegments.length > 0) {
            int lastIndex = whisperSegments.length - 1;
            audioDataIncr = wavAudioInBytes(whisperSegments[lastIndex].endTimestamp);
            mAudioDataOffset += audioDataIncr;
        } else {
            mAudioDataOffset += audioDataIncr;
        }

        // onResultReceived carries no data; the new segments are already in the shared list when
        // it fires.
        handleProcessResult(whisperSegments);
        if (!shouldCancelTranscription.get()) sendResult();
    }

    /**
     * Converts seconds to bytes at 32000 per second, truncating toward zero; negative times give
     * 0. Example: 1.25 s gives 40000.
     */
    private long wavAudioInBytes(float seconds) {
        if (seconds < 0) return 0;
        // Whisper's sampling rate is 16k with 16bits per sample
        int sampleRatePerSec = 16000;
        int bitsPerSample = 16;
        int channels = 1;
        long byteRate = (sampleRatePerSec * bitsPerSample * channels) / 8;
        long bytes = (long) (seconds * byteRate);

        return bytes;
    }

    /**
     * Integer division drops partial seconds: 47999 bytes give 1.
     */
    private long wavAudioInSeconds(long bytes) {
        // Whisper's sampling rate is 16k with 16bits per sample
        int sampleRatePerSec = 16000;
        int bitsPerSample = 16;
        int channels = 1;
        long byteRate = (sampleRatePerSec * bitsPerSample * channels) / 8;
        long seconds = bytes / byteRate;

        return seconds;
    }

    /**
     * Sets the flag and signals the condition under the lock, as Condition requires, so a waiting
     * loop wakes and sees it, then blocks until the worker ends. With no thread started nothing
     * happens, not even the message.
     */
    public void cancelTranscription() {
        try {
            if (mExecutorThread != null) {
                sendUpdate(MSG_PROCESSING_CANCELLED);
                shouldCancelTranscription.set(true);
                mReentrantLock.lock();
                mChunkAvailable.signal();
                mReentrantLock.unlock();
                mExecutorThread.join();
                mExecutorThread = null;
            }
        } catch (InterruptedException e) { }
    }

    public void clearWhisperSegmentList() {
        mWhisperSegmentList.clear();
    }

    /**
     * Releases the engine and clears mIsModelLoaded; a later loadWhisperModel sets it again.
     */
    public void free() {
        whisperEngine.free();
        mIsModelLoaded = false;
    }

    public String getLanguageFromCode(String code) {
        return whisperEngine.getLanguageFromCode(code);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array.
     */
    public List<String> getSupportedLanguages() {
        String[] langCodeList = WhisperNative.languageCodes;
        return Arrays.asList(langCodeList);
    }

    /**
     * Returns the live list, which the worker thread appends to while streaming.
     */
    public List<WhisperSegment> getWhisperSegmentList() {
        return mWhisperSegmentList;
    }

    /**
     * Uses the model directory under /product when its encoder file exists, else /vendor, else an
     * empty string; modelPath is passed separately. It also clears any earlier cancellation, which
     * the start methods do not.
     */
    public void loadWhisperModel(String modelPath) {
        long loadModelStartTime = System.currentTimeMillis();
        shouldCancelTranscription.set(false);
        whisperEngine.setAILogLevel(Log.INFO);

        boolean isProductMounted = PRODUCT_ENCODER_MODEL_HTP_FILE.exists();
        boolean isVendorMounted = VENDOR_ENCODER_MODEL_HTP_FILE.exists();
        String path = "";
        if (isProductMounted) {
            path = PRODUCT_ETC_PATH;
        } else if (isVendorMounted) {
            path = VENDOR_ETC_PATH;
        }

        whisperEngine.init(modelPath, path, ENCODER_MODEL_HTP, DECODER_MODEL_HTP, VOCAB);

        long initModelTime = System.currentTimeMillis() - loadModelStartTime;
        String loadModelTimeText = "InitModelTime=" + initModelTime + " ms";
        if (DEBUG) Log.w(TAG, loadModelTimeText);

        long sampleSize = whisperEngine.getMaxChunkSamples();
        if (DEBUG) Log.d(TAG, "Chunk size=" + sampleSize);

        String whisperVersion = whisperEngine.getVersionString();
        if (DEBUG) Log.d(TAG, "WHISPER version=" + whisperVersion);

        mIsModelLoaded = true;
    }

    /**
     * Applies the current translate, segmentation and language settings, a BALANCED profile and a
     * -1.0 log-probability threshold before every run, then returns the engine's segments;
     * detectedLanguage is updated as a side effect.
     */
    public WhisperSegment[] process(
            float[] data, boolean allowCodeswitch, String defaultLanguage) {
        WhisperSegment[] transcription;

        whisperEngine.setTask(isTranslate);
        whisperEngine.setSegmentation(isSetSegments);
        whisperEngine.setPerfProfile(WhisperPerfProfile.BALANCED);
        whisperEngine.setLanguage(allowCodeswitch, defaultLanguage);
        whisperEngine.setLogProbThreshold(-1.0f);

        long processStartTime = System.currentTimeMillis();
        whisperEngine.process(data);

        long processTime = System.currentTimeMillis() - processStartTime;
        if (DEBUG) Log.d(TAG, "Took " + processTime + "ms to process " + (((float)data.length)/16000));
        detectedLanguage = whisperEngine.getDetectedLanguage();
        transcription = whisperEngine.getSegments();
        if (DEBUG) Log.d(TAG, "Language=" + detectedLanguage);

        return transcription;
    }

    public void setAutoDetect(boolean autoDetect) {
        mAutoDetect = autoDetect;
    }

    public void setFilePath(String filePath) {
        mWavFilePath = filePath;
    }

    /**
     * Neither this nor setRecording signals the condition, so a waiting loop sees the change only
     * after its next wakeup.
     */
    public void setFinishedRecording(boolean status) {
        mFinishedRecording.set(status);
    }

    public void setIsSetSegments(boolean setSegments) {
        isSetSegments = setSegments;
    }

    public void setIsTranslate(boolean translateTask) {
        isTranslate = translateTask;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setListener(IWhisperListener listener) {
        mListener = listener;
    }

    public void setRecording(Boolean status) {
        mIsRecording.set(status);
    }

    /**
     * Resets the offset before starting so the pass begins at the first byte after the header;
     * this thread is the one stop and cancelTranscription join.
     */
    public void startStreamFromTranscribeButton() {
        mExecutorThread = new Thread(new StreamStarter(this, 0));
        mAudioDataOffset = 0;
        mExecutorThread.start();
    }

    public void startStreamInParallel() {
        mExecutorThread = new Thread(new StreamStarter(this, 1));
        mAudioDataOffset = 0;
        mExecutorThread.start();
    }

    /**
     * Waits for the pass to end without cancelling it; in the parallel pass that needs the
     * recording marked finished, a tick or a cancel, otherwise the join blocks.
     */
    public void stop() {
        Log.d(TAG, "stopping whisper");
        try {
            if (null != mExecutorThread) {
                Log.d(TAG, "stopping whisper mExecutorThread");
                mExecutorThread.join();
                mExecutorThread = null;
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
    }

    public interface OnProcessCompleteListener {
        void onProcessComplete(WhisperSegment[] whisperSegments);
    }

    /**
     * onUpdateReceived gets the status messages above; onResultReceived fires after each chunk's
     * segments are stored, unless cancelled.
     */
    public interface IWhisperListener {
        public void onUpdateReceived(String message);

        public void onResultReceived();
    }
}
