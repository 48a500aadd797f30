/*
 * Static helper methods that take a context, content values, URIs, object ids, labels, addresses
 * or an int confirm value. Every method body is empty, so each call returns at once without
 * reading its arguments, querying the URI or changing any state.
 */
package com.motorola.mya.semantic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class BmobUtil {
    public static final String TAG = "BmobUtil";
    /**
     * Public column-name constant that callers outside this class can reference.
     */
    public static final String COLUMN_OBJECT_ID = "object_id";
    public static void addActivityTransitionBmob(Context context, ContentValues contentValues, Uri uri){}
    public static void addParkLocationBmob(Context context, ContentValues contentValues, Uri uri){}
    public static void addLocationBmob(Context context, ContentValues contentValues, Uri uri){}
    public static void updateLocationAddrBmob(final String objectId, final String addr){}
    public static void updateLaberBmob(final String objectId, final String label){}
    public static void updateObjectIdByID(Context context, Uri uri, String bmobId, final String objectId){}
    public static void updateUserConfirmValueBmob(final String objectId, final int value){}
}
