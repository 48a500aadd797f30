package com.motorola.mya.memorymodel.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.CancellationSignal;
import android.os.Process;

import com.motorola.mya.common.provider.SQLiteContentProvider;
import com.motorola.mya.memorymodel.provider.tables.LocationSequenceTable;
import com.motorola.mya.memorymodel.provider.tables.LocationTransitionTable;

public class MayaMemoryModelProvider extends SQLiteContentProvider {
    /**
     * URIs must have a path equal to one of the Tables names exactly, since that is the only
     * pattern registered in the static block.
     */
    public static final String AUTHORITY = "com.motorola.mya.aiservices.memory.provider.MEMORY_PROVIDER";
    public static final Uri BASE_CONTENT_URI = new Uri.Builder().scheme(
            ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).build();

    /**
     * Once installed through setNotification, this receives every change notification in place of
     * the ContentResolver route.
     */
    public interface ChangeNotification {
        void notifyChange(Uri uri, boolean syncToNetwork);
    }

    /**
     * Matcher codes, which must be distinct from each other and from UriMatcher.NO_MATCH. A new
     * table needs an id here, a name in Tables, an addURI call and a case in parseTableName.
     */
    public interface TableIds {
        int TABLE_ID_SEQUENCE_EVENT = 1;
        int TABLE_ID_LOCATION_SEQUENCE = 2;
        int TABLE_ID_LOCATION_TRANSITION = 3;
        int TABLE_ID_BT_DEVICE = 4;
        int TABLE_ID_BT_TIMELINE = 5;
        int TABLE_ID_CONTEXT = 6;
        int TABLE_ID_TIMELINE = 7;
        int TABLE_ID_APP_USAGE = 8;
        int TABLE_ID_CONTEXT_ATTRIBUTE = 9;
        int TABLE_ID_CONTEXT_EXTRA = 10;
        int TABLE_ID_APP_USAGE_ACCURACY = 11;
        int TABLE_ID_CONTEXT_DATASET = 12;
        int TABLE_ID_ACTIVITY_TIMELINE = 13;
    }

    /**
     * Each name is both the URI path segment and the SQL table name. The two location entries take
     * their names from the table classes.
     */
    public interface Tables {
        String TABLE_SEQUENCE_EVENT = "SequenceEvent";
        String TABLE_LOCATION_SEQUENCE = LocationSequenceTable.TABLE_NAME;
        String TABLE_LOCATION_TRANSITION = LocationTransitionTable.TABLE_NAME;
        String TABLE_BT_DEVICE = "BtDevice";
        String TABLE_BT_TIMELINE = "Timeline";
        String TABLE_CONTEXT = "Context";
        String TABLE_TIMELINE = "ContextTimeLine";
        String TABLE_APP_USAGE = "AppUsage";
        String TABLE_CONTEXT_ATTRIBUTE = "ContextAttribute";
        String TABLE_CONTEXT_EXTRA = "ContextExtra";
        String TABLE_APP_USAGE_ACCURACY = "AppUsageAccuracy";
        String TABLE_CONTEXT_DATASET = "Dataset";
        String TABLE_ACTIVITY_TIMELINE = "activity_timeline_table";
    }

    /**
     * Built once in the static block, shared by all instances and only read afterwards.
     */
    private static final UriMatcher sUriMatcher;
    protected ChangeNotification mNotifier = null;

    @Override
    public Cursor query(Uri uri, String[] projection, String whereClause, String[] whereArgs,
                        String orderBy) {
        return query(uri, projection, whereClause, whereArgs, orderBy, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String whereClause, String[] whereArgs,
                        String orderBy, CancellationSignal cancellationSignal) {
        // Passing true makes an unknown URI yield null instead of throwing, so the fallback branch
        // below can handle it.
        String tableName = parseTableName(uri, true);
        SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();
        Cursor c = null;
        if (tableName != null) {
            SQLiteQueryBuilder q = new SQLiteQueryBuilder();
            q.setTables(tableName);
            // There is no grouping, having or limit. The cancellation signal may be null, as when
            // the shorter overload is used.
            c = q.query(db, projection, whereClause, whereArgs, null, null, orderBy, null,
                    cancellationSignal);
        } else if (whereClause != null && Binder.getCallingUid() == Process.myUid()) {
            // Unknown Uri from this app's own uid: the selection is run as a raw SQL query
            c = db.rawQuery(whereClause, whereArgs);
        }
        // The result is null when the URI is unknown and the raw branch was not taken, because the
        // selection was null or the caller has another uid.
        return c;
    }

    private String parseTableName(Uri uri, boolean optional) {
        String tableName = null;

        switch (sUriMatcher.match(uri)) {
            case TableIds.TABLE_ID_SEQUENCE_EVENT: {
                tableName = Tables.TABLE_SEQUENCE_EVENT;
                break;
            }
            case TableIds.TABLE_ID_LOCATION_SEQUENCE: {
                tableName = Tables.TABLE_LOCATION_SEQUENCE;
                break;
            }
            case TableIds.TABLE_ID_LOCATION_TRANSITION: {
                tableName = Tables.TABLE_LOCATION_TRANSITION;
                break;
            }
            case TableIds.TABLE_ID_BT_DEVICE: {
                tableName = Tables.TABLE_BT_DEVICE;
                break;
            }
            case TableIds.TABLE_ID_BT_TIMELINE: {
                tableName = Tables.TABLE_BT_TIMELINE;
                break;
            }
            case TableIds.TABLE_ID_CONTEXT: {
                tableName = Tables.TABLE_CONTEXT;
                break;
            }
            case TableIds.TABLE_ID_TIMELINE: {
                tableName = Tables.TABLE_TIMELINE;
                break;
            }
            case TableIds.TABLE_ID_APP_USAGE: {
                tableName = Tables.TABLE_APP_USAGE;
                break;
            }
            case TableIds.TABLE_ID_CONTEXT_ATTRIBUTE: {
                tableName = Tables.TABLE_CONTEXT_ATTRIBUTE;
                break;
            }
            case TableIds.TABLE_ID_CONTEXT_EXTRA: {
                tableName = Tables.TABLE_CONTEXT_EXTRA;
                break;
            }
            case TableIds.TABLE_ID_APP_USAGE_ACCURACY: {
                tableName = Tables.TABLE_APP_USAGE_ACCURACY;
                break;
            }
            case TableIds.TABLE_ID_CONTEXT_DATASET: {
                tableName = Tables.TABLE_CONTEXT_DATASET;
                break;
            }
            case TableIds.TABLE_ID_ACTIVITY_TIMELINE: {
                tableName = Tables.TABLE_ACTIVITY_TIMELINE;
                break;
            }
            default:
                if (!optional) {
                    throw new IllegalArgumentException("Unknown Uri " + uri);
                }
                break;
        }

        return tableName;
    }

    static {
        // NO_MATCH is the code returned for any URI that no addURI call covers.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_SEQUENCE_EVENT,
                TableIds.TABLE_ID_SEQUENCE_EVENT);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_LOCATION_SEQUENCE,
                TableIds.TABLE_ID_LOCATION_SEQUENCE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_LOCATION_TRANSITION,
                TableIds.TABLE_ID_LOCATION_TRANSITION);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_BT_DEVICE,
                TableIds.TABLE_ID_BT_DEVICE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_BT_TIMELINE,
                TableIds.TABLE_ID_BT_TIMELINE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_CONTEXT,
                TableIds.TABLE_ID_CONTEXT);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_TIMELINE,
                TableIds.TABLE_ID_TIMELINE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_APP_USAGE,
                TableIds.TABLE_ID_APP_USAGE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_CONTEXT_ATTRIBUTE,
                TableIds.TABLE_ID_CONTEXT_ATTRIBUTE);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_CONTEXT_EXTRA,
                TableIds.TABLE_ID_CONTEXT_EXTRA);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_APP_USAGE_ACCURACY,
                TableIds.TABLE_ID_APP_USAGE_ACCURACY);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_CONTEXT_DATASET,
                TableIds.TABLE_ID_CONTEXT_DATASET);
        sUriMatcher.addURI(AUTHORITY, Tables.TABLE_ACTIVITY_TIMELINE,
                TableIds.TABLE_ID_ACTIVITY_TIMELINE);

    }

    /**
     * Supplies the helper whose onCreate and onUpgrade own the schema used by every method here.
     */
    @Override
    public SQLiteOpenHelper getDatabaseHelper(Context context) {
        return new DataBaseHelper(context);
    }

    @Override
    public int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
                                      boolean callerIsSyncAdapter) {
        // Passing false makes a write to an unknown URI throw rather than touch any table. A null
        // selection deletes every row of the table.
        String tableName = parseTableName(uri, false);
        int result = getDatabaseHelper().getWritableDatabase()
                .delete(tableName, selection, selectionArgs);
        // The notification is skipped when nothing was deleted, so observers see no change event
        // for empty deletes.
        if (result > 0) {
            postNotifyUri(uri);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter) {
        String tableName = parseTableName(uri, false);
        // SQLiteDatabase.insert reports failure as -1 rather than throwing.
        long id = getDatabaseHelper().getWritableDatabase().insert(tableName, null, values);

        Uri insertUri = null;

        if (id != -1) {
            insertUri = ContentUris.withAppendedId(uri, id);
            postNotifyUri(insertUri);
        }
        return insertUri;
    }

    @Override
    public void notifyChange(ContentResolver cr, Uri uri, boolean callerIsSyncAdapter) {
        // The field is read once into a local, so a concurrent setNotification cannot change it
        // between the null check and the call.
        ChangeNotification notifier = mNotifier;
        if (notifier != null) {
            notifier.notifyChange(uri, callerIsSyncAdapter);
        } else {
            super.notifyChange(cr, uri, callerIsSyncAdapter);
        }
    }

    /**
     * Passing null restores the parent's default notification route.
     */
    public void setNotification(ChangeNotification notification) {
        mNotifier = notification;
    }

    @Override
    public int updateInTransaction(Uri uri, ContentValues values, String selection,
                                      String[] selectionArgs, boolean callerIsSyncAdapter) {
        // An unknown URI throws here, as in insert and delete.
        String tableName = parseTableName(uri, false);

        int result = getDatabaseHelper().getWritableDatabase()
                .update(tableName, values, selection, selectionArgs);
        // The table URI is posted, not a row URI, and only when at least one row was updated.
        if (result > 0) {
            postNotifyUri(uri);
        }
        return result;
    }


}
