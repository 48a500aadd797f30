/*
 * Builds a list of feedback questions ("polls") from recent activity and profile data, and hands
 * them to a notification; requestPoll is the single entry point. It first requires the help
 * package to be installed and new enough, then picks a time window that starts at the stored
 * last-collect time. Timeline segments in that window become time-stamped questions, and a set of
 * "missed" questions is added if any were found. Profile context rows then become questions filled
 * from their extras. mapToPoll turns each context id into a localized string and a numeric type
 * taken from activityMap. That map is static, so every constructor call writes into the one map
 * that all instances share.
 */
package com.motorola.mya.memorymodel.provider.helpers.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import com.motorola.mya.ResourceIds;
import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.provider.helpers.ActivityTimeLineModel;
import com.motorola.mya.memorymodel.provider.tables.ActivityTimeLineTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;
import com.motorola.mya.memorymodel.provider.tables.ContextTable;
import com.motorola.mya.memorymodel.provider.tables.ContextTuple;
import com.motorola.mya.semantic.odp.OdpUtils;
import com.motorola.mya.semantic.utils.Utils;

import json.JsonMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackHelper {

    private static final String TAG = FeedbackHelper.class.getSimpleName();
    /**
     * isODFVersionSupported needs the installed version code to be strictly greater than this
     * value, so a version equal to it is rejected.
     */
    private static final int ODF_SUPPORTED_VERSION_CODE = 1916000119;
    private static final String MOTO_HELP_PACKAGE = "com.motorola.help";

    /**
     * Maps a profile extra value to a string resource id. mapToPoll expects extras[0] to be one of
     * these keys, because the looked-up id is passed straight to getString.
     */
    private static final Map<String, Integer> userFitnessMap = Map.of(
                    "0", ResourceIds.string.unknown,
                    "1", ResourceIds.string.fitness_low,
                    "2", ResourceIds.string.fitness_medium,
                    "3", ResourceIds.string.fitness_high
            );

    private static final Map<String, Integer> userAgeMap = Map.of(
            "0", ResourceIds.string.unknown,
            "1", ResourceIds.string.age_young_adult,
            "2", ResourceIds.string.age_adult,
            "3", ResourceIds.string.age_senior_adult
    );
    /**
     * The key "1, 2" is matched as an exact string, so a combined value spelled any other way,
     * such as "1,2", finds no entry.
     */
    private static final Map<String, Integer> userInterestMap = Map.of(
            "0", ResourceIds.string.unknown,
            "1", ResourceIds.string.interest_travel,
            "2", ResourceIds.string.interest_exercise,
            "1, 2", ResourceIds.string.interest_travel_exercise
    );
    private static final Map<String, Integer> userIntentMap = Map.of(
            "0", ResourceIds.string.unknown,
            "1", ResourceIds.string.intent_use_vehicle,
            "2", ResourceIds.string.intent_go_home,
            "3", ResourceIds.string.intent_go_work
    );
    /**
     * Maps a context id to the numeric poll type. mapToPoll drops any id that is not in this map,
     * even when it has a question for that id.
     */
    private static final Map<String, Integer> activityMap = new HashMap<>();

    /**
     * The "missed" poll types 17 to 21 are numbered after the activity types 1 to 15 in
     * activityMap, so the two ranges do not collide.
     */
    private static final int POLL_TYPE_MISSED_HOME = 17;
    private static final int POLL_TYPE_MISSED_WORK = 18;
    private static final int POLL_TYPE_MISSED_WALK = 19;
    private static final int POLL_TYPE_MISSED_RUNNING = 20;
    private static final int POLL_TYPE_MISSED_IN_VEHICLE = 21;

    public FeedbackHelper(Context context) {
        initActivityMap(context);
    }

    /**
     * Used as the generator for Stream.toArray, which calls it with the stream's element count.
     */
    private static String[] createStringArray(int size) {
        return new String[size];
    }

    /**
     * For each profile context row in the window, loads that row's extra values and passes them to
     * mapToPoll as the extras array. Start and end times are 0 because every id that readContext
     * returns is answered from its extras.
     */
    private void addPollsFromContext(Context ctx, List<Poll> list, long lastODFCollectTime,
            long currentTimeMillis) {
        List<ContextTuple> tuples = readContext(ctx, lastODFCollectTime, currentTimeMillis);
        for (ContextTuple tuple : tuples) {
            List<ContextExtraTuple> extraTuples = readContextExtra(ctx, tuple.getId());
            // Rows without extras are skipped, because the profile cases in mapToPoll index into
            // the extras array.
            if (!extraTuples.isEmpty()) {
                String[] extras = extraTuples.stream()
                        .map(ContextExtraTuple::getValue)
                        .toArray(FeedbackHelper::createStringArray);
                // Extras arrive in whatever order the provider returns them, since
                // readContextExtra sets no sort order. user_intent expects the intent code first
                // and then a timestamp, and user_location reads two values positionally.
                Poll poll = mapToPoll(ctx, tuple.getContextId(), 0, 0, extras);
                if (poll != null) {
                    list.add(poll);
                }
            }
        }
    }

    /**
     * Turns each timeline segment into a poll using its start and end timestamps. extras is null
     * here, and the time-based cases in mapToPoll read only startTime and endTime.
     */
    private void addPollsFromTimeLine(Context ctx, List<Poll> list, long lastODFCollectTime,
            long currentTimeMillis) {
        List<ActivityTimeLineModel> activityTimeLineModels = readActivitiesTimeLine(ctx, lastODFCollectTime, currentTimeMillis);
        CEUtils.logD(TAG, "activityTimeLineModels count : " + activityTimeLineModels.size());
        for (ActivityTimeLineModel model : activityTimeLineModels) {
            Poll poll = mapToPoll(ctx, model.getContextId(), model.getStartTs(), model.getEndTs(), null);
            if (poll != null) {
                list.add(poll);
            }
        }
    }

    /**
     * Formats epoch milliseconds as abbreviated month, day and 12-hour time with an AM/PM marker,
     * using the default locale and time zone. A new formatter is created on every call.
     */
    private String getDateString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Types 1 to 6 are always registered. Types 7 to 15 are registered only when the ODP config
     * and property flag are both set, so without them mapToPoll returns null for school, travel,
     * flight and all profile ids.
     */
    private void initActivityMap(Context context) {
        activityMap.put("at_home", 1);
        activityMap.put("at_work", 2);
        activityMap.put("walking", 3);
        activityMap.put("running", 4);
        activityMap.put("in_vehicle", 5);
        activityMap.put("on_bicycle", 6);
        if (OdpUtils.isOdpSupportedConfig(context)
                && CEUtils.hasOdpPropertyFlag(context)) {
            activityMap.put("at_school", 7);
            activityMap.put("short_travel", 8);
            activityMap.put("long_travel", 9);
            activityMap.put("in_flight", 10);
            activityMap.put("user_fitness", 11);
            activityMap.put("user_age", 12);
            activityMap.put("user_interest", 13);
            activityMap.put("user_location", 14);
            activityMap.put("user_intent", 15);
        }
    }

    /**
     * Builds an intent that names only the help package and asks PackageManager for activities
     * matching it with MATCH_DEFAULT_ONLY. The package counts as available when at least one
     * activity resolves.
     */
    private boolean isODFAvailable(Context ctx) {
        Intent intent = new Intent();
        intent.setPackage(MOTO_HELP_PACKAGE);
        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        CEUtils.logD(TAG, "ODF is available : " + !resolveInfoList.isEmpty());
        return !resolveInfoList.isEmpty();
    }

    /**
     * Returns false if the package is not installed, with NameNotFoundException logged rather than
     * thrown, or if its version code does not exceed the threshold.
     */
    private boolean isODFVersionSupported(Context ctx) {
        boolean result = false;
        try {
            int versionCode = ctx.getPackageManager().getPackageInfo(MOTO_HELP_PACKAGE, 0).versionCode;
            CEUtils.logD(TAG, "ODF version code : " + versionCode);
            result = versionCode > ODF_SUPPORTED_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "ODF package not found");
        }
        return result;
    }

    /**
     * Builds the question text for one context id. Time-based ids fill two placeholders with the
     * formatted start and end times, and profile ids fill theirs from extras. An unrecognized id,
     * too few extras, or an id missing from activityMap all return null, which the callers treat
     * as "no poll".
     */
    private Poll mapToPoll(Context ctx, String cxtId, long startTime, long endTime, String[] extras) {
        String pollString = null;

        switch (cxtId) {
            case "in_vehicle":
                pollString = ctx.getString(ResourceIds.string.question_in_vehicle,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "long_travel":
                pollString = ctx.getString(ResourceIds.string.question_long_trip,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "at_school":
                pollString = ctx.getString(ResourceIds.string.question_at_school,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "in_flight":
                pollString = ctx.getString(ResourceIds.string.question_in_flight,
                        getDateString(startTime), getDateString(endTime));
                break;

            case "at_home":
                pollString = ctx.getString(ResourceIds.string.question_at_home,
                        getDateString(startTime), getDateString(endTime));
                break;

            case "at_work":
                pollString = ctx.getString(ResourceIds.string.question_at_work,
                        getDateString(startTime), getDateString(endTime));
                break;

            case "user_intent":
                // extras[0] is the intent code, looked up in userIntentMap, and extras[1] is
                // parsed as epoch milliseconds. A non-numeric second value throws
                // NumberFormatException.
                if (extras.length > 1) {
                    pollString = ctx.getString(ResourceIds.string.question_intent,
                            ctx.getString(userIntentMap.get(extras[0])),
                            getDateString(Long.parseLong(extras[1])));
                }
                break;

            case "user_age" :
                if (extras.length > 0) {
                    pollString = ctx.getString(ResourceIds.string.question_age,
                            ctx.getString(userAgeMap.get(extras[0])));
                }
                break;

            case "user_interest" :
                if (extras.length > 0) {
                    pollString = ctx.getString(ResourceIds.string.question_interests,
                            ctx.getString(userInterestMap.get(extras[0])));
                }
                break;
            case "on_bicycle":
                pollString = ctx.getString(ResourceIds.string.question_cycling,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "user_fitness":
                if (extras.length > 0) {
                    pollString = ctx.getString(ResourceIds.string.question_fitness,
                            ctx.getString(userFitnessMap.get(extras[0])));
                }
                break;
            case "walking":
                pollString = ctx.getString(ResourceIds.string.question_walking,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "running":
                pollString = ctx.getString(ResourceIds.string.question_running,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "short_travel":
                pollString = ctx.getString(ResourceIds.string.question_short_trip,
                        getDateString(startTime), getDateString(endTime));
                break;
            case "user_location":
                // The two location extras are inserted into the question as raw text, without any
                // lookup or formatting.
                if (extras.length > 1) {
                    pollString = ctx.getString(ResourceIds.string.question_location,
                            extras[0], extras[1]);
                }
                break;
        }
        // Both a question string and a registered type are required, so an id disabled in
        // activityMap yields null even when a question was built.
        if (pollString != null && activityMap.containsKey(cxtId)) {
            return new Poll(activityMap.get(cxtId), pollString);
        }
        return null;
    }

    /**
     * Reads the timeline segments that ended inside the half-open window (lastCollectOdfTs,
     * nowTs], oldest end first. Zero-length segments and "still" are excluded. For example, with
     * the window (1000, 5000], a segment ending at 1000 is left out and one ending at 5000 is
     * kept, so consecutive windows do not overlap. A null cursor gives an empty list, and
     * try-with-resources closes the cursor.
     */
    private List<ActivityTimeLineModel> readActivitiesTimeLine(Context ctx, long lastCollectOdfTs, long nowTs) {

        List<ActivityTimeLineModel> activityTimeLineModels = new ArrayList<>();
        String projection[] = {"_ID", "context_id",
                               "start_time", "end_time",
                               "duration_mins"};

        String selection = "end_time > ? AND end_time <= ? AND start_time != end_time AND context_id != ?";
        String[] selectionArgs = {String.valueOf(lastCollectOdfTs),
                String.valueOf(nowTs), "still"};
        String order = "end_time ASC";
        try (Cursor cursor = ctx.getContentResolver().query(ActivityTimeLineTable.CONTENT_URI,
                projection, selection, selectionArgs, order)) {
            if (cursor != null) {
                ActivityTimeLineModel model;
                while (cursor.moveToNext()) {
                    model = new ActivityTimeLineModel(cursor);
                    activityTimeLineModels.add(model);
                }
            }
        }
        return activityTimeLineModels;
    }

    /**
     * Reads entering transitions (transition_type = 0) of the five profile ids whose timestamp
     * falls in (startTime, endTime]. Sorting newest first means the first row seen for each id is
     * its latest one, and that is the row kept. This yields at most five tuples, returned in
     * HashMap order rather than by time.
     */
    private List<ContextTuple> readContext(Context ctx, long startTime, long endTime) {
        List<ContextTuple> tuples = new ArrayList<>();
        String[] projection = {"_ID", "context_id",
                "transition_type", "context_class",
                "timestamp"};
        String selection = "timestamp > ? AND timestamp <= ? AND transition_type = 0"
                + " AND context_id IN (?, ?, ?, ?, ?)";
        String[] selectionArgs = {String.valueOf(startTime),
                String.valueOf(endTime), "user_age",
                "user_interest", "user_location",
                "user_intent", "user_fitness"};
        String order = "timestamp DESC";
        Map<String, ContextTuple> uniqueTuplesMap = new HashMap<>();

        try (Cursor cursor = ctx.getContentResolver().query(ContextTable.CONTENT_URI,
                projection, selection, selectionArgs, order)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContextTuple tuple = new ContextTuple(cursor);
                    String contextId = tuple.getContextId();

                    // Add the context if it is not already in the map
                    if (!uniqueTuplesMap.containsKey(contextId)) {
                        uniqueTuplesMap.put(contextId, tuple);
                    }
                }
            }
        }
        tuples.addAll(uniqueTuplesMap.values());

        return tuples;
    }

    /**
     * Returns every extra row attached to one context table row id, in provider order because no
     * sort order is given. A null cursor gives an empty list.
     */
    private List<ContextExtraTuple> readContextExtra(Context ctx, int contextTableID) {
        List<ContextExtraTuple> entries = new ArrayList<>();
        String[] projection = {"context_table_id",
                "extra_key",
                "extra_value"};
        String selection = "context_table_id = ?";
        String[] selectionArgs = {String.valueOf(contextTableID)};

        try (Cursor cursor = ctx.getContentResolver().query(ContextExtraTable.CONTENT_URI,
                projection, selection, selectionArgs, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContextExtraTuple entry = new ContextExtraTuple(cursor);
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /**
     * Runs one collection pass. Any return before the notification is posted leaves the stored
     * collect time unchanged, so the next pass starts from the same point.
     */
    public void requestPoll(Context context) {
        if (!isODFAvailable(context)) {
            Log.e(TAG, "Not able to launch poll, ODF is not available");
            return;
        }
        if (!isODFVersionSupported(context)) {
            Log.e(TAG, "Not able to launch poll, ODF version is not supported");
            return;
        }
        List<Poll> pollList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long lastODFCollectTime = Utils.getODFCollectTime(context);
        CEUtils.logD(TAG, "Last ODF collect Time: " + lastODFCollectTime);
        // If there is no last collect time or it lies more than 2 days ahead
        if (lastODFCollectTime == 0 || (lastODFCollectTime - currentTime) > 2 * 24 * 60 * 60 * 1000) {
            //set last collect time to 24 hours prior
            lastODFCollectTime = currentTime - (24 * 60 * 60 * 1000);
        }

        // Timeline polls are gathered first, because the "missed" questions below depend on
        // whether any were found.
        addPollsFromTimeLine(context, pollList, lastODFCollectTime, currentTime);

        // The missed-activity questions are added only when at least one timeline poll exists.
        // Home and work are asked only when their stored location timestamp is non-zero. Walk,
        // running and vehicle are asked every time this branch runs.
        if (!pollList.isEmpty()) {
            if (Utils.getLocationCollectTime(context, "odp_home_loc_ts")!= 0)
                pollList.add(new Poll(POLL_TYPE_MISSED_HOME,
                        context.getString(ResourceIds.string.question_missed_home)));
            if (Utils.getLocationCollectTime(context, "odp_work_loc_ts") != 0)
                pollList.add(new Poll(POLL_TYPE_MISSED_WORK,
                        context.getString(ResourceIds.string.question_missed_work)));
            pollList.add(new Poll(POLL_TYPE_MISSED_WALK,
                        context.getString(ResourceIds.string.question_missed_walk)));
            pollList.add(new Poll(POLL_TYPE_MISSED_RUNNING,
                        context.getString(ResourceIds.string.question_missed_running)));
            pollList.add(new Poll(POLL_TYPE_MISSED_IN_VEHICLE,
                        context.getString(ResourceIds.string.question_missed_in_vehicle)));

        }

        // Profile polls are appended whether or not any timeline polls were found, so a pass can
        // consist of profile questions alone.
        addPollsFromContext(context, pollList, lastODFCollectTime, currentTime);
        CEUtils.logD(TAG, "poll count : " + pollList.size());

        // When no polls were found, nothing is shown and the collect time is not advanced, so the
        // next run re-reads from the same start.
        if (!pollList.isEmpty()) {
            JsonMapper jsonMapper = new JsonMapper();
            String jsonStr = jsonMapper.toJson(pollList);
            CEUtils.logD(TAG, "Passed data to ODF, data : " + jsonStr);
            NotificationHelper notificationManager = new NotificationHelper(context);
            if (notificationManager.showPollNotification(context, jsonStr)) {
                //if notification is successful, update last ODF collect time.
                Utils.updateODFCollectTime(context, currentTime);
            }
        }
    }

}
