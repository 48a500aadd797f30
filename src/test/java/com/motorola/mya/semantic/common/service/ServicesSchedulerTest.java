/*
 * Tests ServicesScheduler and the alarm helpers in Utils. setUp clears the preferences, resets the
 * provider's database handle and registers SLContentProvider. It also keeps the shadow
 * AlarmManager so tests can inspect scheduled alarms without firing them. runScheduler starts the
 * service and then polls for an alarm aimed at GeocoderService, because that result may appear
 * only after startCommand returns. schedulerAlarmSet looks instead for an alarm aimed at
 * ServicesScheduler itself.
 */
package com.motorola.mya.semantic.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.location.service.GeocoderService;
import com.motorola.mya.semantic.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The 4-hour scheduler: while learning is on it runs the clustering and labelling and then asks
 * GeocoderService for the addresses; with learning off it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesSchedulerTest {
    private Application app;
    /**
     * The shadow's list of scheduled alarms is what both helpers search; the tests never fire an
     * alarm.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
        SLContentProvider.setDatabase(null);
        Robolectric.setupContentProvider(SLContentProvider.class, SLContentProvider.AUTHORITY);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private boolean schedulerAlarmSet() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm holds a PendingIntent; the shadow returns the intent inside it so its
            // target class can be compared by name.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Alarms whose intent has no explicit component are skipped rather than compared.
            if (intent.getComponent() != null && ServicesScheduler.class.getName()
                    .equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the scheduler and returns the address lookup it asked for, or null. */
    private Intent runScheduler() throws InterruptedException {
        // Start id 1 with no flags runs the scheduler's command once.
        Robolectric.buildService(ServicesScheduler.class).create().startCommand(0, 1);
        // Polls up to 300 times with 10 ms sleeps, about three seconds, idling the main looper
        // each pass so work posted there also runs.
        for (int i = 0; i < 300; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                if (intent.getComponent() != null && GeocoderService.class.getName()
                        .equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(10);
        }
        // null means no address lookup alarm appeared within the polling window.
        return null;
    }

    @Test
    public void learningRunEndsWithTheAddressLookup() throws Exception {
        Utils.setLearning(app, true);

        Intent lookup = runScheduler();

        // The lookup is scheduled as an alarm whose intent carries the address action.
        assertEquals("com.motorola.mya.publisher.location.action.GET_ADDRESS", lookup.getAction());
    }

    @Test
    public void nothingRunsWhileLearningIsOff() throws Exception {
        Utils.setLearning(app, false);

        // With learning off the whole polling window runs out, so this test takes at least about
        // three seconds.
        assertNull(runScheduler());
    }

    @Test
    public void stoppingLearningInALaterProcessCancelsTheAlarm() throws Exception {
        Utils.setLearning(app, true);
        Utils.setupAlarms(app);
        assertTrue(schedulerAlarmSet());
        // The app's process restarts: the alarm stays with the system, the class starts anew.
        java.lang.reflect.Field field = Utils.class.getDeclaredField("mServiceSchedulePendingIntent");
        field.setAccessible(true);
        field.set(null, null);

        Utils.stopLearningService(app);

        // The scheduler alarm is gone, so the cancel matched the alarm that was set before the
        // field was cleared.
        assertFalse(schedulerAlarmSet());
    }
}
