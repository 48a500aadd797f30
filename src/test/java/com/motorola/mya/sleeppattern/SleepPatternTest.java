/*
 * Tests the sleep pattern feature end to end under Robolectric. It finds a sleep window in
 * accelerometer event times, learns retire and wakeup times over several nights, and sets their
 * alarms. It also starts the workers and the service, and delivers retire and wakeup transitions
 * to a client bound to SemanticLocationService. setUp gives each test fresh Application-bound
 * singletons: it clears the preferences, resets LocalBroadcastManager's cached instance through
 * reflection, and reinitialises WorkManager. The learning test drives SleepPatternProcessing
 * through a SleepPatternSystemAccess whose clock the test sets by hand.
 */
package com.motorola.mya.sleeppattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiCallbackInterface;
import com.motorola.mya.semantic.simplecontext.api.ISimpleContextApiInterface;
import com.motorola.mya.sleeppattern.preprocessing.Utils;
import com.motorola.mya.sleeppattern.repository.SleepPatternDataSource;
import com.motorola.mya.sleeppattern.repository.SleepPatternRepository;
import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SleepPatternTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears stored preferences, so flags such as the sleep pattern enable setting do not
        // carry over between tests.
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
        // LocalBroadcastManager keeps the first test's Application; start this one on its own.
        try {
            java.lang.reflect.Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
            lbm.setAccessible(true);
            // Nulling the static instance makes the next getInstance build one bound to this
            // test's Application.
            lbm.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each test has its own Application; WorkManager is a process-wide singleton.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().build());
    }

    /**
     * Returns epoch milliseconds for the given day of one fixed month at hour:minute in the
     * default time zone; clear() zeroes the seconds and milliseconds.
     */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void sleepWindowIsTheLongestStillStretchOfAtLeastThreeHours() {
        long evening = at(2, 22, 0);
        long bed = at(2, 23, 10);
        long wake = at(3, 7, 5);
        // The gaps are 22:00 to 23:10, then 23:10 to 07:05 (almost eight hours), then 07:05 to
        // 07:30. Only the middle gap reaches three hours, so it is the window.
        assertArrayEquals(new long[]{bed, wake},
                SleepPatternProcessing.findSleepWindow(List.of(evening, bed, wake, at(3, 7, 30))));
        // Two hours without movement is no night's sleep.
        assertNull(SleepPatternProcessing.findSleepWindow(
                List.of(at(2, 22, 0), at(3, 0, 0), at(3, 2, 0), at(3, 4, 0))));
        // A single event leaves no gap at all, so there is no window.
        assertNull(SleepPatternProcessing.findSleepWindow(List.of(bed)));
    }

    @Test
    public void nightsBecomeAPatternWhoseRetireAndWakeupAlarmsAreSet() {
        SleepPatternRepository repository = SleepPatternDataSource.getInstance(app);
        List<Calendar> reschedules = new ArrayList<>();
        // A one-element array lets the anonymous class read a time the test sets later, since
        // captured locals must be effectively final.
        final Calendar[] now = new Calendar[1];
        SleepPatternProcessing processing = new SleepPatternProcessing(app, repository,
                new SleepPatternSystemAccess() {
                    @Override
                    public void reschedule() {
                        reschedules.add(now[0]);
                    }

                    @Override
                    public Calendar getTimestamp() {
                        return now[0];
                    }
                });
        // Registers the receiver that later turns the prediction into alarms.
        new SleepPatternReceiver().register(app);

        // Mon, Tue, Wed (weekday) and Sat, Sun, next Sat (weekend) nights of March 2026, each
        // with evening movements, bed at about 23:00 and up at about 07:00.
        int[] nights = {2, 3, 4, 7, 8, 14};
        // Minute offsets, one per night, added to bed at 23:00 and wake at 07:00; for example, the
        // third night has bed at 22:50 and wake at 07:10.
        int[] bedMinutes = {0, 10, -10, 0, 10, -10};
        int[] wakeMinutes = {-10, 0, 10, -10, 0, 10};
        for (int i = 0; i < nights.length; i++) {
            int d = nights[i];
            // Five events per night, each with value 2: 19:00, 21:30, bed, wake, and 07:30 the
            // next morning.
            for (long t : new long[]{at(d, 19, 0), at(d, 21, 30), at(d, 23, 0) + bedMinutes[i] * 60000L,
                    at(d + 1, 7, 0) + wakeMinutes[i] * 60000L, at(d + 1, 7, 30)}) {
                repository.insertAccelEvent(new AccelEntity(t, 2f));
            }
            // During the night the alarm only keeps watching...
            now[0] = Calendar.getInstance();
            now[0].setTimeInMillis(at(d + 1, 3, 0));
            assertTrue(processing.processEvents());
            // ...after 12:00 the night is learnt and the workers are rescheduled.
            now[0].setTimeInMillis(at(d + 1, 13, 0));
            assertFalse(processing.processEvents());
            // The pattern counts as ready only from the third night on, when i reaches 2.
            assertEquals(i >= 2, Persistence.isSleepPatternReady(app));
        }
        // Six nights give exactly six reschedules, one per night.
        assertEquals(nights.length, reschedules.size());
        assertEquals(6, Persistence.getDaysRunningSleepPattern(app));
        // Learning a night deletes its accelerometer events, so none remain over the whole time
        // range.
        assertTrue(repository.getAccelEvents(0, Long.MAX_VALUE).isEmpty());

        // Retire 23:00, 23:10, 22:50 fall in two 15 min slots: weighted mean 23:02:30.
        for (int type : new int[]{1, 3}) {
            Calendar retire = repository.getPreviewResult(type);
            assertEquals(23, retire.get(Calendar.HOUR_OF_DAY));
            assertEquals(2, retire.get(Calendar.MINUTE));
        }
        Calendar wakeup = repository.getPreviewResult(2);
        assertEquals(7, wakeup.get(Calendar.HOUR_OF_DAY));
        assertEquals(2, wakeup.get(Calendar.MINUTE));

        // The prediction reaches SleepPatternReceiver, which sets the retire and wakeup alarms.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Calendar> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Each alarm's PendingIntent is mapped back to the intent it wraps; keying by action
            // keeps the last alarm seen for each action.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(alarm.getTriggerAtMs());
            alarms.put(intent.getAction(), c);
        }
        Calendar retireAlarm = alarms.get(SleepPatternReceiver.ACTION_SLEEP_PATTERN_RETIRE);
        Calendar wakeupAlarm = alarms.get(SleepPatternReceiver.ACTION_SLEEP_PATTERN_WAKEUP);
        assertEquals(23, retireAlarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(2, retireAlarm.get(Calendar.MINUTE));
        assertEquals(7, wakeupAlarm.get(Calendar.HOUR_OF_DAY));
        // Compared against the real clock with a minute's slack, so the retire alarm must fall at
        // a coming time, not in the past.
        assertTrue(retireAlarm.getTimeInMillis() > System.currentTimeMillis() - 60000);
    }

    @Test
    public void featureStartsTheWorkerOfTheTimeOfDayAndTheServiceWatchesItsAlarms()
            throws Exception {
        // The enable flag is stored before FeatureManager.start runs.
        StorageManager.getInstance(app, "Maya-Preferences").setValue("sleep_pattern_enable", true);
        FeatureManager.start(app);
        // Which unique work is expected depends on the real clock: the events worker inside a
        // valid alarm interval, the pattern worker otherwise. This makes the test hold at any time
        // of day.
        String expected = Utils.isValidAlarmInterval(Calendar.getInstance())
                ? SleepEventsWorker.SLEEP_EVENTS_WORKER : SleepPatternWorker.SLEEP_PATTERN_WORKER;
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(expected).get();
        assertEquals(1, infos.size());

        ServiceController<SleepPatternService> service =
                Robolectric.buildService(SleepPatternService.class).create().startCommand(0, 1);
        assertTrue(SleepPatternService.isServiceEnabled());
        // The running service must have a receiver registered for the sleep alarm event action;
        // destroying the service must then clear the enabled flag.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w ->
                w.getIntentFilter().hasAction(SleepEventsAlarmReceiver.ACTION_SLEEP_ALARM_EVENT)));
        service.destroy();
        assertFalse(SleepPatternService.isServiceEnabled());
    }

    @Test
    public void retireAndWakeupAlarmsReachASleepPatternClient() throws Exception {
        List<CurrentState> states = new ArrayList<>();
        ISimpleContextApiCallbackInterface.Stub callback =
                new ISimpleContextApiCallbackInterface.Stub() {
                    @Override
                    public void onCurrentStateUpdate(CurrentState currentState) {
                        states.add(currentState);
                    }

                    @Override
                    public void onException(String requestType, int errorCode, String message) {
                        throw new AssertionError(requestType + ":" + errorCode);
                    }
                };
        ServiceController<SemanticLocationService> semantic =
                Robolectric.buildService(SemanticLocationService.class).create();
        ISimpleContextApiInterface api = ISimpleContextApiInterface.Stub.asInterface(
                semantic.get().onBind(new Intent("action_bind_for_api")));
        // Waits up to about two seconds for a first state update after registering, then discards
        // it, so only updates caused by the receiver calls below are counted.
        api.addRequest(callback, "sleep", "transition_sleep_pattern");
        for (int i = 0; i < 200 && states.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        states.clear();

        long retire = at(2, 23, 0);
        long wakeup = at(3, 7, 0);
        // Calls onReceive directly, as a firing alarm would, with each action and its time extra.
        new SleepPatternReceiver().onReceive(app,
                new Intent(SleepPatternReceiver.ACTION_SLEEP_PATTERN_RETIRE)
                        .putExtra(SleepPatternReceiver.EXTRA_RETIRE, retire));
        new SleepPatternReceiver().onReceive(app,
                new Intent(SleepPatternReceiver.ACTION_SLEEP_PATTERN_WAKEUP)
                        .putExtra(SleepPatternReceiver.EXTRA_WAKEUP, wakeup));
        shadowOf(Looper.getMainLooper()).idle();
        semantic.destroy();

        // Retire must arrive as probability 100 and wakeup as probability 0, each stamped with the
        // time from its intent extra.
        assertEquals(2, states.size());
        assertEquals("sleep_pattern", states.get(0).getActivityType());
        assertEquals(100, states.get(0).getProbability());
        assertEquals(retire, states.get(0).getTimeInMillis());
        assertEquals(0, states.get(1).getProbability());
        assertEquals(wakeup, states.get(1).getTimeInMillis());
    }
}
