/*
 * Handles the Intents queued by CheckinManager and the daily report request, one at a time on the
 * IntentService worker thread. A non-daily request is stored in its event's store from
 * CheckinDataStoreUtil, keyed by attribute, and also stamps that event with the current date. A
 * daily request walks every stored event and folds its values into one CheckinEventWrapper of
 * attributes and segments. It publishes that wrapper through the content resolver, resets the
 * event's values only on success, and then re-arms the daily alarm. The composite keys written at
 * storage time are decoded by writeCheckIn, so the two must change together.
 */
package com.motorola.mya.common.checkin;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import json.JsonMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class CheckinService extends IntentService {
    private static final String LOG_TAG = CheckinService.class.getSimpleName();
    private CheckinDataStoreUtil mCheckinDataStoreUtil;
    private CheckinAlarm mCheckinAlarm;

    public CheckinService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are obtained with the application context and kept for the life of the
        // service.
        mCheckinDataStoreUtil = CheckinDataStoreUtil.getInstance(
                this.getApplicationContext());
        mCheckinAlarm = CheckinAlarm.getInstance(this.getApplicationContext());
    }

    /**
     * This method is invoked on the worker thread with a request to process. Only one Intent is
     * processed at a time, but the processing happens on a worker thread that runs independently
     * from other application logic. So, if this code takes a long time, it will hold up other
     * requests to the same IntentService, but it will not hold up anything else. When all requests
     * have been handled, the IntentService stops itself, so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to
     *               {@link android.content.Context#startService(Intent)}.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            handleCheckinRequest(intent);
        }
    }


    /**
     * Dispatches on the Intent action; an unrecognised action still fetches the event's store and
     * updates its date but stores nothing else.
     */
    private synchronized void handleCheckinRequest(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (EventsConstants.ACTION_REPORT_DAILY.equals(action)) {
            handleDailyCheckinData(intent);
            // The next daily alarm is set after the report, whether or not every event was
            // published.
            mCheckinAlarm.setDailyAlarm(getApplicationContext());
        } else {
            String eventName = intent.getStringExtra(EventsConstants.EVENT_NAME);
            String attName = intent.getStringExtra(EventsConstants.ATTRIBUTE_KEY);

            CheckinDataStoreUtil.CheckinDataStore checkinDataStore =
                    mCheckinDataStoreUtil.getCheckinDataStore(eventName);
            String currentDate = CheckinUtils.getCurrentDateAsString();
            // Written before the action is checked, so every non-daily request refreshes the
            // event's date, including one that is rejected further down.
            checkinDataStore.setStringValue(EventsConstants.KEY_DDATE, currentDate);

            if (EventsConstants.ACTION_STORE_COUNT_INCREASE.equals(action)) {
                // A missing or zero count counts as one: ATTRIBUTE_COUNT with value 0 adds 1, and
                // with value 5 adds 5.
                long value = intent.getLongExtra(attName, 0);
                if (value == 0L) {
                    value = 1L;
                }
                checkinDataStore.addToLongValue(attName, value);
            } else if (EventsConstants.ACTION_EVENT_STRING.equals(action)) {
                String value = intent.getStringExtra(EventsConstants.EXTRA_VALUE);
                checkinDataStore.setStringValue(attName, value);
            } else if (EventsConstants.ACTION_EVENT_VALUE.equals(action)) {
                long value = intent.getLongExtra(attName, 0L);
                String attVal = intent.getStringExtra(EventsConstants.EXTRA_VALUE);
                // Per-value counts use a composite key of EVENTS, the attribute value and the
                // attribute name joined by EVENTS_SPLT_CHAR. Each attribute value then accumulates
                // separately, and writeCheckIn can split the key back apart.
                String key = CheckinEventWrapper.EVENTS + CheckinEventWrapper.EVENTS_SPLT_CHAR
                        + attVal + CheckinEventWrapper.EVENTS_SPLT_CHAR + attName;
                checkinDataStore.addToLongValue(key, value);
            } else if (EventsConstants.ACTION_EVENT_VALUES.equals(action)) {
                long[] values = intent.getLongArrayExtra(attName);
                String[] attVals = intent.getStringArrayExtra(EventsConstants.EXTRA_VALUE);
                // Repeats the sender's check on what arrives; a mismatch stores nothing beyond the
                // date already written.
                if (attVals == null || values == null || attVals.length == 0 || values.length == 0
                        || attVals.length != values.length) {
                    return;
                }
                int mLength = attVals.length;
                for (int i = 0; i < mLength; i++) {
                    long value = values[i];
                    String attVal = attVals[i];
                    String key = CheckinEventWrapper.EVENTS + CheckinEventWrapper.EVENTS_SPLT_CHAR
                            + attVal + CheckinEventWrapper.EVENTS_SPLT_CHAR + attName;
                    checkinDataStore.addToLongValue(key, value);
                }
            } else if (EventsConstants.ACTION_SEGMENT.equals(action)) {
                String key = intent.getStringExtra(EventsConstants.SEGMENT_KEY);
                String attVal = intent.getStringExtra(EventsConstants.SEGMENT_VALUE);
                // Each segment JSON string is added to a string set under the segment key, which
                // writeCheckIn recognises through SEGMENT_CLASS_SET.
                checkinDataStore.addToStringSetValue(key, attVal);
            }
        }
    }

    /**
     * Finds events through the top-level store: each value of its map is taken as an event name
     * whose own store holds that event's data.
     */
    private void handleDailyCheckinData(Intent intent) {
        Vector<KeyValuePair> checkinValues = new Vector<KeyValuePair>();
        Map<String, ?> map = mCheckinDataStoreUtil.getAll();
        for (final Object key : map.keySet()) {
            String event = (String) map.get(key);
            if (event != null) {
                // Cleared for each event, so one event's pairs are never published together with
                // another's.
                checkinValues.clear();
                Iterator<KeyValuePair> iterator;
                CheckinDataStoreUtil.CheckinDataStore checkinDataStore =
                        mCheckinDataStoreUtil.getCheckinDataStore(event);
                if (checkinDataStore != null) {
                    Map<String, ?> eventCheckinStringMap = checkinDataStore.getAll();
                    for (final Object eventCheckinStringKey : eventCheckinStringMap.keySet()) {
                        Object eventCheckinStringValue = eventCheckinStringMap
                                .get(eventCheckinStringKey);
                        KeyValuePair keyValuePair = new KeyValuePair(
                                (String) eventCheckinStringKey,
                                eventCheckinStringValue);
                        checkinValues.add(keyValuePair);
                    }
                }
                iterator = checkinValues.iterator();
                // Events with no stored values are skipped and not published.
                if (checkinValues.size() > 0) {
                    boolean success = writeCheckIn(this.getBaseContext(),
                                    EventsConstants.CHECKIN_TAG, event, iterator);
                    if (success) {
                        // Values are reset only after a successful publish; on failure they stay
                        // stored and go out with any new data on a later daily run.
                        mCheckinDataStoreUtil.getCheckinDataStore(event).resetValues();
                    } else {
                        Log.e(LOG_TAG, "SendDataToCheckin failed");
                    }
                }
            }
        }
    }

    /**
     * Builds one CheckinEventWrapper for the event, folds every pair into it and publishes it. It
     * returns false without publishing when the context is null or the wrapper cannot be created.
     * It also returns false when any step from reading pairs to publishing throws an Exception.
     */
    private boolean writeCheckIn(Context context, String tag, String event, Iterator iterator) {
        boolean writeSucceeded = false;
        if (context == null) return false;
        CheckinEventWrapper wrapper = null;
        try {
            wrapper = new CheckinEventWrapper(getEventTag(event), event, getEventVersion(event));
        } catch (IllegalArgumentException iAE) {
            iAE.printStackTrace();
        } catch (NoClassDefFoundError e) {
            Log.i(LOG_TAG, "Check-in not available, logging disabled");
        }
        if (wrapper == null) return false;
        try {
            Map<String, String> normalStringStoredValues = new HashMap<String, String>();
            while (iterator.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                Log.d(LOG_TAG, "Setting checkingEvent value for key = " + keyValuePair.getKey()
                        + " and value = " + keyValuePair.getValue());
                // Event keys are EVENTS, the attribute value and the attribute name
                // joined by EVENTS_SPLT_CHAR.
                String key = keyValuePair.getKey();
                if (key != null) {
                    // Any key containing EVENTS is decoded as a composite key. With value 3 and
                    // parts EVENTS, x and cnt, attribute cnt receives x, then EVENTS_SPLT_CHAR,
                    // then 3. Keys that do not split into exactly EVENTS_SPLT_COUNT parts are
                    // dropped.
                    if (key.contains(CheckinEventWrapper.EVENTS)) {
                        String[] eventString = key.split(CheckinEventWrapper.EVENTS_SPLT_CHAR,
                                CheckinEventWrapper.EVENTS_SPLT_COUNT);
                        if (eventString.length == CheckinEventWrapper.EVENTS_SPLT_COUNT) {
                            appendAttribute(normalStringStoredValues, eventString[2],
                                    eventString[1] + CheckinEventWrapper.EVENTS_SPLT_CHAR + keyValuePair.getValue());
                        }
                    } else if (EventsConstants.SEGMENT_CLASS_SET.contains(key)) {
                        // Segment keys hold the string set written by addToStringSetValue, and
                        // each element of that set becomes its own segment.
                        appendSegment(wrapper, key, (Set<String>) keyValuePair.getValue());
                    } else {
                        // Concatenating with an empty string turns any stored value into text, for
                        // example a long 12 into "12".
                        appendAttribute(normalStringStoredValues, key, keyValuePair.getValue() + "");
                    }
                }
            }
            // Attributes are set only after all pairs are folded, so several values for one
            // attribute go out as one joined string.
            for (Iterator<String> keyIterator = normalStringStoredValues.keySet()
                    .iterator(); keyIterator.hasNext();) {
                String key = (String) keyIterator.next();
                wrapper.setValue(key, normalStringStoredValues.get(key));
            }
            wrapper.publish(context.getContentResolver());
            writeSucceeded = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "SendDataToCheckin failed", e);
        }
        return writeSucceeded;
    }

    /**
     * Adds a value to the map, joining it to an existing value of the same key.
     * @param appendTo it will append to map
     * @param key key
     * @param value value
     */
    private void appendAttribute(Map<String, String> appendTo, String key, String value) {
        // Joins with EVENTS_SPLT_COMMA in the order the pairs are read: if cnt holds A and B is
        // added, cnt becomes A, EVENTS_SPLT_COMMA, B.
        if (appendTo.containsKey(key)) {
            appendTo.put(key, new StringBuilder(appendTo.get(key)).append(CheckinEventWrapper.EVENTS_SPLT_COMMA)
                    .append(value).toString());
        } else {
            appendTo.put(key, value);
        }
    }

    /**
     * Only the drain_ui key is handled, and other keys in SEGMENT_CLASS_SET add nothing. JSON that
     * parses to null, or a segment with no sa entries, is skipped.
     */
    private void appendSegment(CheckinEventWrapper wrapper, String key, Set<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        for (String value: values) {
            if (EventsConstants.SEGMENT_DRAIN_UI.equals(key)) {
                BaseSegment drainUiSegment =
                        (BaseSegment) new JsonMapper().fromJson(DrainUiSegment.class, value);
                if (drainUiSegment != null) {
                    CheckinSegmentWrapper segmentWrapper = drainUiSegment.toSegment();
                    if (segmentWrapper != null) {
                        wrapper.addSegment(segmentWrapper);
                    }
                }
            }
        }
    }

    /**
     * INIT, SET and DailyStat events are published under CIM_CHECKIN_TAG; every other event name,
     * and null, get CHECKIN_TAG.
     */
    private String getEventTag(String event) {
        String eventTag = EventsConstants.CHECKIN_TAG;
        if (event != null && (event.equals(EventsConstants.CIM_CHECKIN_ID_INIT)
                || event.equals(EventsConstants.CIM_CHECKIN_ID_SETTINGS)
                || event.equals(EventsConstants.CIM_CHECKIN_ID_DAILYSTAT))) {
            eventTag = EventsConstants.CIM_CHECKIN_TAG;
        }
        return eventTag;
    }

    /**
     * Mirrors getEventTag: the same three event names get their own version constants, and all
     * others get EVENTS_VERSION.
     */
    private String getEventVersion(String event) {
        String eventVersion = EventsConstants.EVENTS_VERSION;
        if (event != null) {
            if (event.equals(EventsConstants.CIM_CHECKIN_ID_INIT)) {
                eventVersion = EventsConstants.CIM_CHECKIN_INIT_VERSION;
            } else if (event.equals(EventsConstants.CIM_CHECKIN_ID_SETTINGS)) {
                eventVersion = EventsConstants.CIM_CHECKIN_SETTINGS_VERSION;
            } else if (event.equals(EventsConstants.CIM_CHECKIN_ID_DAILYSTAT)) {
                eventVersion = EventsConstants.CIM_CHECKIN_DAILYSTAT_VERSION;
            }
        }
        return eventVersion;

    }
}
