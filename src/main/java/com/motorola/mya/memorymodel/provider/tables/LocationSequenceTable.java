/*
 * Supplies the LocationSequence name through getTableName and exposes its content URI under the
 * memory-model provider.
 */
package com.motorola.mya.memorymodel.provider.tables;

import android.net.Uri;

import com.motorola.mya.common.provider.tables.ISequenceTable;
import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider;

public class LocationSequenceTable extends ISequenceTable {

    public static String TABLE_NAME = "LocationSequence";

    /**
     * Computed once at class load from TABLE_NAME, so reassigning TABLE_NAME later does not change
     * it.
     */
    public static Uri CONTENT_URI = Uri.withAppendedPath(MayaMemoryModelProvider.BASE_CONTENT_URI, TABLE_NAME);

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
