/*
 * Learns which state tends to follow a short history of states and predicts the next one from
 * counts stored in a content provider table. An in-memory window holds the four most recent
 * states, newest in mPredict. Each table row records one such four-state window with a count, an
 * isLatest flag and the id of the row that was latest before it. updateCurrentState shifts the
 * window and bumps or inserts the matching row, getNextPrediction turns matching rows into
 * probabilities, and resetToPreviousState follows the previousState link back one step, while
 * subclasses supply only the table Uri.
 */
package com.motorola.mya.common.memory.sequential;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.common.provider.tables.ISequenceTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class SequencePrediction implements ISequencePrediction {
    private static final String TAG = "Memory-Sequential";
    protected ContentResolver mContentResolver;
    protected Context mContext;
    /**
     * The window of recent states, from newest to oldest. These are empty strings until a latest
     * row is loaded or a state is added.
     */
    protected String mPredict = "";
    protected String mCurrent = "";
    protected String mPrevious = "";
    protected String mBeforePrevious = "";

    /**
     * Constructor
     */
    public SequencePrediction(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        // This calls the abstract getContentUri before any subclass constructor body runs, so that
        // method must not depend on fields the subclass sets there.
        loadCurrentStates();
    }

    /**
     * Get latest predict
     *
     * @return the state row marked as latest
     */
    private PredictId getLatestState() {
        PredictId predictId = new PredictId();
        String latestEventSelection = "isLatest =  1";

        // Get the row marked as latest
        Cursor cursor =
                mContentResolver.query(
                        getContentUri(),
                        ISequenceTable.PREDICTION_TABLE_COLUMNS,
                        latestEventSelection,
                        null,
                        null);
        // Positions 0, 1 and 7 of PREDICTION_TABLE_COLUMNS are read as the row id, count and
        // previous-row id, so that column order must hold. With no latest row, the defaults id -1
        // and previousId 0 come back.
        if ((cursor != null) && (cursor.moveToFirst())) {
            predictId.id = cursor.getLong(0);
            predictId.count = cursor.getInt(1);
            predictId.previousId = cursor.getLong(7);
        }
        if (cursor != null) {
            cursor.close();
        }

        return predictId;
    }

    /**
     * Load any existing state from database. If table does not contain any states, the predictions
     * will be empty.
     */
    private void loadCurrentStates() {
        final String latestEventSelection = "isLatest = 1";

        // Load any existing predict events
        Cursor cursor =
                mContentResolver.query(
                        getContentUri(),
                        ISequenceTable.PREDICTION_TABLE_COLUMNS,
                        latestEventSelection,
                        null,
                        null);
        if (cursor != null) {
            // With no latest row, the window keeps its present values, which are empty strings on
            // the first load.
            if (cursor.moveToFirst()) {
                mPredict = cursor.getString(2);
                mCurrent = cursor.getString(3);
                mPrevious = cursor.getString(4);
                mBeforePrevious = cursor.getString(5);
            }
            cursor.close();
        }
    }

    /**
     * Query for the current predict state
     *
     * @return the matching state row
     */
    private PredictId queryCurrentState() {
        PredictId predictId = new PredictId();
        // The query matches on all four window columns, so the same event after a different
        // history gets its own row.
        String clause = "predict= ? AND current = ? AND previous = ? AND before_previous = ? ";
        String[] filters = {mPredict, mCurrent, mPrevious, mBeforePrevious};
        String[] columns = {"_id", "count"};

        Cursor cursor = mContentResolver.query(getContentUri(), columns, clause, filters, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                predictId.id = cursor.getLong(0);
                predictId.count = cursor.getInt(1);
            }
            cursor.close();
        }
        return predictId;
    }

    /**
     * Clears the latest flag on the rows currently marked as latest.
     */
    private void resetLatest() {
        ContentValues values = new ContentValues();
        values.put("isLatest", 0);
        // Clears the flag on every row flagged latest, so after updateCurrentState only the row it
        // writes carries the flag.
        String[] filters = {"1"};
        mContentResolver.update(
                getContentUri(),
                values,
                "isLatest  = ?",
                filters);
    }

    /**
     * Update total count for prediction in memory
     *
     * @param predictId
     */
    private void updateCount(PredictId predictId, PredictId latestPredict) {
        ContentValues values = new ContentValues();
        values.put("count", predictId.count);
        values.put("isLatest", 1);
        // Links this row to the row that was latest before it, which resetToPreviousState follows
        // to step back.
        values.put("previousState", latestPredict.id);
        String[] filters = {String.valueOf(predictId.id)};
        mContentResolver.update(
                getContentUri(),
                values,
                "_id  = ?",
                filters);
    }

    /**
     * Replace the current state with the new one
     */
    private void updateLatestState(String nextEvent) {
        // Shifts the window by one and drops the oldest state: window (C,B,A,X) with event D
        // becomes (D,C,B,A).
        mBeforePrevious = mPrevious;
        mPrevious = mCurrent;
        mCurrent = mPredict;
        mPredict = nextEvent;
    }

    @Override
    public void clearModel() {
        mContentResolver.delete(getContentUri(), null, null);
        // A null selection deletes every row of the table, and the window is emptied to match.
        mCurrent = mPredict = mPrevious = mBeforePrevious = "";
    }

    public void createCurrentState(PredictId previousId) {
        ContentValues values = new ContentValues();
        values.put("predict", mPredict);
        values.put("current", mCurrent);
        values.put("previous", mPrevious);
        values.put("before_previous", mBeforePrevious);
        values.put("isLatest", 1);
        // When the table had no latest row this stores -1, which resetToPreviousState treats as
        // having no earlier row.
        values.put("previousState", previousId.id);
        final Uri uri = mContentResolver.insert(getContentUri(), values);
        Log.e(TAG, "New Insert Url =" + uri);
    }

    @Override
    public abstract Uri getContentUri();

    @Override
    public String[] getCurrentState() {
        return new String[] {mPredict, mCurrent, mPrevious, mBeforePrevious};
    }

    @Override
    public List<PredictionState> getNextPrediction(PredictMode mode) {
        String where = null;
        String[] selection = null;

        // Rows keep their newest state in predict. Matching their current column against this
        // window's newest state, and older columns against older states, selects rows whose
        // predict followed the same history before.
        switch (mode) {
            case TRIGRAM:
                where = "current = ? AND previous = ? AND before_previous = ? ";
                selection = new String[] {mPredict, mCurrent, mPrevious};
                break;
            case BIGRAM:
                where = "current = ? AND previous = ?";
                selection = new String[] {mPredict, mCurrent};
                break;
            case UNIGRAM:
                where = "current = ?";
                selection = new String[] {mPredict};
                break;
        }

        return getPredictions(where, selection);
    }

    public List<PredictionState> getPredictions(String where, String[] selection) {
        Log.d(TAG, "getPredictions: " + where + Arrays.toString(selection));

        String[] columns = {"count", "predict"};
        Cursor cursor = mContentResolver.query(getContentUri(), columns, where, selection, null);

        // Counts are summed per predicted state across all matching rows. For example, rows (A,3),
        // (B,1) and (A,2) give A=5, B=1 and total 6, so A gets 0.833 and B 0.167.
        HashMap<String, Integer> predictListCount = new HashMap<>();
        List<PredictionState> predictList = null;

        int total = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String predict = cursor.getString(1);
                    int count = cursor.getInt(0);
                    total += count;
                    if (predictListCount.containsKey(predict)) {
                        count += predictListCount.get(predict);
                    }
                    predictListCount.put(predict, count);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Returns null rather than an empty list when no rows match or all counts are zero.
        if (total != 0) {
            predictList = new ArrayList<>();
            for (HashMap.Entry<String, Integer> entries : predictListCount.entrySet()) {
                float prob = (float) entries.getValue() / total;
                Log.i(TAG, "Key =" + entries.getKey() + " prob =" + prob);
                predictList.add(new PredictionState(entries.getKey(), prob));
            }
            // Sorted most probable first by PredictionState.compareTo.
            Collections.sort(predictList);
        }
        return predictList;
    }

    /**
     * Remove the last event of history
     */
    @Override
    public boolean resetToPreviousState() {
        /* Remove the event from database and count*/
        PredictId predictId = getLatestState();
        Log.d(TAG, "RESET " + predictId.id + " " + predictId.previousId);
        // A reset needs a latest row that links to an earlier one. The first row ever inserted
        // links to -1, so the history cannot step back past it.
        if ((predictId.id > 0L) && (predictId.previousId > 0L))  {
            // 1 RESET current event
            ContentValues values = new ContentValues();
            values.put("isLatest", 0);
            // The count is decremented only when positive, so this step never takes it below zero.
            if (predictId.count > 0)
                values.put("count", predictId.count - 1);
            String[] filters = {String.valueOf(predictId.id)};
            mContentResolver.update(
                    getContentUri(),
                    values,
                    "_id  = ?",
                    filters);

            // 2 RESUME old event
            predictId.id = predictId.previousId;
            values = new ContentValues();
            values.put("isLatest", 1);
            filters = new String[] {String.valueOf(predictId.id)};
            mContentResolver.update(
                    getContentUri(),
                    values,
                    "_id  = ?",
                    filters);

            // Reloads the window from the row just flagged latest, replacing the in-memory states
            // with the earlier history.
            loadCurrentStates();
        } else {
            Log.d(TAG, "no previous event");
            return false;
        }
        return true;
    }

    /** Update to a new seq */
    @Override
    public boolean updateCurrentState(String next) {
        // A repeat of the newest state is ignored, so consecutive duplicates never enter the
        // window or the counts.
        if (mPredict.equals(next)) {
            Log.i(TAG, "Same as previous state. Ignoring");
            return false;
        }

        updateLatestState(next);

        PredictId predictId = queryCurrentState();
        // The latest row must be read before resetLatest clears the flag; otherwise the link to
        // the prior row would be lost.
        PredictId latestPredict = getLatestState();
        resetLatest();

        // An existing row for this exact window gets its count raised and is made latest;
        // otherwise a new row is inserted.
        if (predictId.id != -1L) {
            predictId.count++;
            updateCount(predictId, latestPredict);
        } else {
            createCurrentState(latestPredict);
        }
        return true;
    }

    /**
     * A row handle: id -1 means no row was found, and previousId 0 means no link was read.
     */
    public class PredictId {
        long id = -1L;
        int count = 0;
        long previousId = 0L;
    }
}
