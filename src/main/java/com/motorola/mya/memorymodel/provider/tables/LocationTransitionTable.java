/*
 * Binds the ISequenceTransitionTable layout to the LocationTransition table, so createTable on an
 * instance creates that table with the previous and current columns.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.net.Uri;

import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class LocationTransitionTable extends ISequenceTransitionTable {

    public static String TABLE_NAME = "LocationTransition";

    /**
     * Fixed at class load from the value TABLE_NAME holds at that moment.
     */
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, TABLE_NAME);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
