package com.motorola.mya.common.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.motorola.mya.memorymodel.provider.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for a ContentProvider backed by a SQLite3 database.
 */
public abstract class SQLiteContentProvider extends ContentProvider {
    private final static String TAG = "SQLiteContentProvider";

    /**
     * Milliseconds passed to yieldIfContendedSafely in applyBatch.
     */
    private static final int SLEEP_AFTER_YIELD_DELAY = 4000;

    /**
     * Maximum number of operations allowed in a batch between yield points.
     */
    private static final int MAX_OPERATIONS_PER_YIELD_POINT = 500;

    private SQLiteOpenHelper mOpenHelper;
    private Set<Uri> mChangedUris;
    /**
     * Per thread, so only insert, update and delete calls made on the thread running applyBatch
     * join its transaction. Calls from other threads open their own.
     */
    private final ThreadLocal<Boolean> mApplyingBatch = new ThreadLocal<Boolean>();

    /**
     * Creates the database helper for this provider
     * @param context Context
     * @return SQLiteOpenHelper
     */
    public abstract SQLiteOpenHelper getDatabaseHelper(Context context);

    /**
     * Returns the SQLiteOpenHeper
     */
    public SQLiteOpenHelper getDatabaseHelper() {
        return mOpenHelper;
    }

    /**
     * Perform the delete in a transaction
     */
    public abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
            boolean callerIsSyncAdapter);

    /**
     * Perform the insert in a transaction
     */
    public abstract Uri insertInTransaction(Uri uri, ContentValues values,
            boolean callerIsSyncAdapter);

    /**
     * Perform the update in a transaction
     */
    public abstract int updateInTransaction(Uri uri, ContentValues values, String selection,
            String[] selectionArgs, boolean callerIsSyncAdapter);

    /**
     * Notify that an uri was inserted, updated or deleted as part of a transaction. After all the
     * inserts, updates and deletes have been processed in the transaction notifyChange will be
     * called once for each registered Uri.
     *
     * @param uri the Uri that was changed.
     */
    public void postNotifyUri(Uri uri) {
        // mChangedUris is created in onCreate, so this must not be called before it. The set keeps
        // each Uri once, however many rows change.
        synchronized (mChangedUris) {
            mChangedUris.add(uri);
        }
    }

    /**
     * Returns true if changes to the specified uri should be synced to the network.
     */
    public boolean syncToNetwork(Uri uri) {
        return false;
    }

    /**
     * Returns true if the specified URI is called by a sync adapter
     */
    public boolean isCallerSyncAdapter(Uri uri) {
        return false;
    }

    /**
     * syncToNetwork is passed as false whenever the caller is a sync adapter, so its own writes
     * are not synced back.
     */
    public void notifyChange(ContentResolver cr, Uri uri, boolean syncToNetwork) {
        cr.notifyChange(uri, null /* ContentObserver */, syncToNetwork);
    }

    /**
     * Called at the end of each transaction block.
     *
     * @param callerIsSyncAdapter true if the caller is a sync adapter
     * @return the changed URIs accumulated since the last end transaction
     */
    public Set<Uri> onEndTransaction(boolean callerIsSyncAdapter) {
        HashSet<Uri> changed;
        synchronized (mChangedUris) {
            // Copies and clears under the lock, then notifies outside it. Uris posted while
            // notifying wait for the next transaction end.
            changed = new HashSet<Uri>(mChangedUris);
            mChangedUris.clear();
        }
        final ContentResolver cr = getContext().getContentResolver();
        for (Uri uri : changed) {
            notifyChange(cr, uri, !callerIsSyncAdapter && syncToNetwork(uri));
        }

        return changed;
    }

    /**
     * Indicates whether a batch is currently being applied (e.g. as part of an applyBatch call).
     *
     * @return {@code true} if the batch is currently being applied, {@code false} otherwise.
     */
    private boolean applyingBatch() {
        // A thread that never set the flag reads null, which counts as not batching.
        return mApplyingBatch.get() != null && mApplyingBatch.get();
    }

    /**
     * A custom bulkInsert implementation have a single transaction for all the values inserted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The returned count is values.length whether or not the database opened or each insert
        // changed a row.
        final int numValues = values.length;
        final boolean callerIsSyncAdapter = isCallerSyncAdapter(uri);
        // mOpenHelper must be a DataBaseHelper, or this cast throws.
        final DataBaseHelper dbHelper = (DataBaseHelper) mOpenHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase(getContext());
        if (db != null) {
            db.beginTransaction();
            try {
                for (int i = 0; i < numValues; i++) {
                    insertInTransaction(uri, values[i], callerIsSyncAdapter);
                    // Lets other threads use the database between rows of the single long
                    // transaction.
                    db.yieldIfContendedSafely();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Notifications go out only after the transaction has ended, once per changed Uri.
            onEndTransaction(callerIsSyncAdapter);
        } else {
            Log.e(TAG, "Opening Db failed. bulkInsert to uri:" + uri + " failed");
        }
        return numValues;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final boolean callerIsSyncAdapter = isCallerSyncAdapter(uri);
        int ret;
        // Inside applyBatch this call joins the batch transaction, and notification waits for the
        // batch to end.
        if (!applyingBatch()) {
            final DataBaseHelper dbHelper = (DataBaseHelper) mOpenHelper;
            SQLiteDatabase db = dbHelper.getWritableDatabase(getContext());
            if (db != null) {
                db.beginTransaction();
                try {
                    ret = deleteInTransaction(uri, selection, selectionArgs,
                            callerIsSyncAdapter);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                onEndTransaction(callerIsSyncAdapter);
            } else {
                Log.e(TAG, "Opening Db failed. Delete to uri:" + uri + " failed");
                // Zero rows is reported when the database cannot be opened.
                ret = 0;
            }
        } else {
            ret = deleteInTransaction(uri, selection, selectionArgs, callerIsSyncAdapter);
        }
        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final boolean callerIsSyncAdapter = isCallerSyncAdapter(uri);
        Uri result;
        if (!applyingBatch()) {
            final DataBaseHelper dbHelper = (DataBaseHelper) mOpenHelper;
            SQLiteDatabase db = dbHelper.getWritableDatabase(getContext());
            if (db != null) {
                db.beginTransaction();
                try {
                    result =insertInTransaction(uri, values, callerIsSyncAdapter);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                onEndTransaction(callerIsSyncAdapter);
            } else {
                Log.e(TAG, "Opening Db failed. Insert to uri:" + uri + " failed");
                // null is returned when the database cannot be opened.
                result = null;
            }
        } else {
            result = insertInTransaction(uri, values, callerIsSyncAdapter);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = getDatabaseHelper(getContext());
        mChangedUris = new HashSet<Uri>();
        return true;
    }

    /**
     * Applies the given set of {@link ContentProviderOperation} objects in a single transaction.
     * <p>
     * If all the application of all the operations succeed the transaction is marked as successful,
     * otherwise the transaction is not marked as successful which will ensure a roll back occurs.
     * <p>
     * Yield points occur only at operations that allow yielding.
     *
     * @param operations the operations to apply
     * @return the results of the applications
     * @throws OperationApplicationException thrown if an application fails. See
     *             {@link OperationApplicationException#getNumSuccessfulOperations()} for the number
     *             that succeeded.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
        final DataBaseHelper dbHelper = (DataBaseHelper) mOpenHelper;
        SQLiteDatabase db = dbHelper.getWritableDatabase(getContext());
        if (db != null) {
            db.beginTransaction();
            boolean callerIsSyncAdapter = false;
            int ypCount = 0;
            int opCount = 0;
            try {
                mApplyingBatch.set(true);
                for (int i = 0; i < numOperations; i++) {
                    // The counter is checked before a yield point resets it. With no yield points,
                    // the 500th operation (index 499) throws, and nothing is committed.
                    if (++opCount >= MAX_OPERATIONS_PER_YIELD_POINT) {
                        throw new OperationApplicationException(
                                "Too many content provider operations between yield points. "
                                        + "The maximum number of operations per yield point is "
                                        + MAX_OPERATIONS_PER_YIELD_POINT, ypCount);
                    }
                    final ContentProviderOperation operation = operations.get(i);
                    // Once any operation's Uri belongs to a sync adapter, the whole batch is
                    // treated as coming from one.
                    if (!callerIsSyncAdapter && isCallerSyncAdapter(operation.getUri())) {
                        callerIsSyncAdapter = true;
                    }
                    // The first operation never yields, since nothing has been done yet.
                    if (i > 0 && operation.isYieldAllowed()) {
                        if (db.yieldIfContendedSafely(SLEEP_AFTER_YIELD_DELAY)) {
                            ypCount++;
                        }
                        opCount = 0;
                    }
                    // Receiving results lets an operation back-reference the results of earlier
                    // operations.
                    results[i] = operation.apply(this, results, i);
                }
                db.setTransactionSuccessful();
                return results;
            } finally {
                // Cleared before endTransaction so later calls on this pooled thread open their
                // own transaction. Notifications are sent even when the batch rolled back.
                mApplyingBatch.set(false);
                db.endTransaction();
                onEndTransaction(callerIsSyncAdapter);
            }
        } else {
            Log.e(TAG, "Opening Db failed. ApplyBatch failed");
            // When the database cannot be opened, the array is returned with every entry null.
            return results;
        }
    }

    @Override
    public void shutdown() {
    	// Closes the helper created in onCreate.
    	getDatabaseHelper().close();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final boolean callerIsSyncAdapter = isCallerSyncAdapter(uri);
        int ret;
        if (!applyingBatch()) {
            final DataBaseHelper dbHelper = (DataBaseHelper) mOpenHelper;
            SQLiteDatabase db = dbHelper.getWritableDatabase(getContext());
            if (db!= null) {
                db.beginTransaction();
                try {
                    ret = updateInTransaction(uri, values, selection, selectionArgs,
                            callerIsSyncAdapter);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                onEndTransaction(callerIsSyncAdapter);
            } else {
                Log.e(TAG, "Opening Db failed. Update to uri:" + uri + " failed");
                ret = 0;
            }
        } else {
            ret = updateInTransaction(uri, values, selection, selectionArgs, callerIsSyncAdapter);
        }
        return ret;
    }
}
