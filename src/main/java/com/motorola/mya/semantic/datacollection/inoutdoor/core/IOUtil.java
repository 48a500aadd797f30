/*
 * Shared helpers for the in/outdoor detector. One creates its background worker thread, and the
 * other records when a detection last ran so the collector can throttle one-off detections.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Process;

import com.motorola.mya.semantic.utils.log.LogUtil;

public class IOUtil {
    private static final String TAG = "SemanticLocationsIOUtil";

    /**
     * Returns null if the thread cannot be created or started, so callers must check the result.
     */
    public synchronized static HandlerThread createThread(){
        HandlerThread worker = null;
        try{
            worker = new HandlerThread("GpsStatusDetect", Process.THREAD_PRIORITY_BACKGROUND);
            worker.start();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return worker;
    }


    /**
     * Does nothing for a null context. The stored time is read back by
     * InoutDoorCollector.startOnceInoutdoor.
     */
    public static void recordDetectTime(Context context){
        if(context != null){
            long time = System.currentTimeMillis();
            SharedPreferences sp = context.getSharedPreferences("InoutdoorPref", Context.MODE_PRIVATE);
            sp.edit().putLong("lastdetecttime", time).commit();
            LogUtil.d(TAG, " recordDetectTime:." + time);
        }
    }
}
