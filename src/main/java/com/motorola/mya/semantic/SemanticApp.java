/*
 * Keeps a process-wide singleton that stores the Application passed to onCreate and then schedules
 * an immediate wakeup alarm that starts SemanticLocationService. getApplication returns null until
 * onCreate has run.
 */
package com.motorola.mya.semantic;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.semantic.service.SemanticLocationService;

public class SemanticApp {
    private static SemanticApp _sInstance;
    private Application mApp;

    public static Application get(Context context) {
        return (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return getInstance().mApp;
    }

    public static synchronized SemanticApp getInstance() {
        if (_sInstance == null) {
            _sInstance = new SemanticApp();
        }
        return _sInstance;
    }

    private void startSemanticLocationSevice() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mApp, SemanticLocationService.class));

        final AlarmManager alarmManager = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so a
        // second onCreate replaces the pending alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(mApp, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A trigger time of now with RTC_WAKEUP asks for the service to start as soon as possible,
        // and setAndAllowWhileIdle lets that happen even in idle mode.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), pendingIntent);
    }

    public void onCreate(Application app) {
        // mApp must be set first, because the alarm code reads it for the component and the system
        // service.
        mApp = app;
        startSemanticLocationSevice();
    }

}
