/*
 * Contract for a speech engine that is initialized from model and vocabulary paths, transcribes a
 * file, a float sample buffer or a stream into text, reports through an IWhisperListener, and can
 * be interrupted or have its model freed.
 */
package com.motorola.aiservices.whisper.model.whisperjava.engine;

import com.motorola.aiservices.whisper.model.whisperjava.asr.IWhisperListener;

public interface IWhisperEngine {

    boolean initialize(String modelPath, String vocabPath, boolean multilingual) ;
    void freeModel();
    String transcribeFile(String file);
    String transcribeBuffer(float[] samples);
    String transcribeStream(String samples, long size);
    boolean isInitialized();
    void setChunkDuration(int duration);
    void setUpdateListener(IWhisperListener listener);
    void interrupt();
    void setTask(String task);
}
