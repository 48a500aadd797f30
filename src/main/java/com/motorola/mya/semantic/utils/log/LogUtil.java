/*
 * Static logging front end over android.util.Log. The Throwable overloads append the stack trace
 * on a new line after the message, and the writes go through println, which passes a message to
 * Log.println only when isLoggable accepts its priority against currentLevel.
 */
package com.motorola.mya.semantic.utils.log;

import android.annotation.SuppressLint;
import android.util.Log;

public final class LogUtil {
    public static final String TAG = "LogUtil";
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    /**
     * Threshold read by isLoggable. It starts at VERBOSE, the lowest Android priority, so every
     * level passes, and no code in this class changes it.
     */
    private static int currentLevel = VERBOSE;

    /**
     * Private so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    public static int v(String tag, String msg) {
        return println(VERBOSE, tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        // Message and trace share one log entry, split by a newline.
        return println(VERBOSE, tag, msg + "\n" + getStackTraceString(tr));
    }

    public static int d(String tag, String msg) {
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return println(DEBUG, tag, msg + "\n" + getStackTraceString(tr));
    }

    public static int i(String tag, String msg) {
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return println(INFO, tag, msg + "\n" + getStackTraceString(tr));
    }

    public static int w(String tag, String msg) {
        return println(WARN, tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return println(WARN, tag, msg + "\n" + getStackTraceString(tr));
    }

    public static int w(String tag, Throwable tr) {
        return println(WARN, tag, getStackTraceString(tr));
    }

    public static int e(String tag, String msg) {
        return println(ERROR, tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return println(ERROR, tag, msg + "\n" + getStackTraceString(tr));
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Plain numeric comparison on Android priorities. With currentLevel at VERBOSE (2), DEBUG (3)
     * gives 3 >= 2, so it is logged.
     */
    public static boolean isLoggable(int priority) {
        return priority >= currentLevel;
    }

    @SuppressLint("LogTagMismatch")
    public static int println(int priority, String tag, String msg) {
        if (isLoggable(priority)) {
            return android.util.Log.println(priority, tag, msg);
        }
        return 0;
    }

    /**
     * DEBUG and any unknown level both fall to the default branch.
     */
    private static String levelString(int level) {
        switch (level) {
            case ERROR:
                return "Err";
            case WARN:
                return "War";
            case INFO:
                return "Inf";
            case VERBOSE:
                return "Ver";
            default:
                return "Deb";
        }
    }
}
