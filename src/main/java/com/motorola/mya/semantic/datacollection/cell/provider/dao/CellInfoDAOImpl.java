/*
 * Implements CellInfoDAO as a lazily created shared instance holding a ContentResolver and a
 * direct database connection. Writes go straight to cell_info with replace. getCellInfo copies
 * every row into models and closes its cursor. Both query overloads return open cursors that the
 * caller must close: one goes through the resolver, the other runs raw SQL on the connection.
 */
package com.motorola.mya.semantic.datacollection.cell.provider.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.motorola.mya.semantic.common.provider.SLContentProvider;
import com.motorola.mya.semantic.datacollection.cell.provider.db.CellInfoTable;
import com.motorola.mya.semantic.datacollection.cell.provider.models.CellInfoModel;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CellInfoDAOImpl implements CellInfoDAO {
    /**
     * Shared by every getInstance caller once created.
     */
    private static CellInfoDAO mCellInfoDAO;
    private ContentResolver mContentResolver;

    private SQLiteDatabase mDBConnection;

    private final String TAG = Utils.getTagName(this.getClass());

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(String query) {
        // Runs the text as given with no bound arguments; the returned cursor is the caller's to
        // close.
        return mDBConnection.rawQuery(query, null);
    }

    private CellInfoDAOImpl(Context context) {
        mContentResolver = context.getContentResolver();
        mDBConnection = SLContentProvider.DatabaseHelper.getDBConnection(context);
    }

    /**
     * Only the first call's context builds the instance; later calls return it whatever context
     * they pass.
     */
    public static CellInfoDAO getInstance(Context context) {
        if (null == mCellInfoDAO) {
            mCellInfoDAO = new CellInfoDAOImpl(context);
        }
        return mCellInfoDAO;
    }

    @Override
    public void addCellInfo(CellInfoModel cellInfo) {
        ContentValues addCellInfoContentValues = cellInfo.toContentValues();
        // replace acts as INSERT OR REPLACE. A row whose time_stamp key already exists is
        // overwritten rather than rejected.
        mDBConnection.replace(CellInfoTable.TABLE_NAME, null, addCellInfoContentValues);
    }

    @Override
    public List<CellInfoModel> getCellInfo() {
        // No selection or order, so every row comes back in the database's own order.
        Cursor cursor =
                mDBConnection.query(CellInfoTable.TABLE_NAME, CellInfoTable.CELL_INFO_TABLE_COLUMNS, null, null, null, null, null);

        List<CellInfoModel> cellInfoModel = new ArrayList<>();
        try {
            // A null cursor or an empty table leaves the list empty, so callers get an empty list,
            // not null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CellInfoModel cellInfo = new CellInfoModel(cursor);
                    cellInfoModel.add(cellInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs even if building a model throws, so the cursor is not left open.
            if (cursor != null) cursor.close();
        }
        return cellInfoModel;
    }
}
