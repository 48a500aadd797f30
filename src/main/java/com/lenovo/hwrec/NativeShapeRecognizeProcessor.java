/*
 * Gives lazy single-instance access to a native shape recognizer: loading the class loads the
 * native library and runs nativeSetup, and getRecPoints sends float data with its width and height
 * to native code, returning an Integer paired with a float array.
 */
package com.lenovo.hwrec;

import android.util.Pair;

public class NativeShapeRecognizeProcessor {
    private long mNativeContext;
    private static volatile NativeShapeRecognizeProcessor instance;

    private NativeShapeRecognizeProcessor() {
    }

    public static NativeShapeRecognizeProcessor getInstance() {
        if (instance == null) {
            synchronized (NativeShapeRecognizeProcessor.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if(instance == null){
                    try {
                        instance = new NativeShapeRecognizeProcessor();
                    } catch (Exception e) {
                        e.printStackTrace();
                        instance = null;
                    }
                }
            }
        }
        return instance;
    }

    // JNI functions
    private static final native void nativeSetup();
    public native Pair<Integer, float[]> getRecPoints(float[] data, int width, int height);

    static {
        System.loadLibrary("HandW_android");
        nativeSetup();
    }
}
