/*
 * Declares access to stored cell info: adding and listing CellInfoModel rows, plus queries that
 * return open cursors, either through a content URI or as raw SQL.
 */
package com.motorola.mya.semantic.datacollection.cell.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.cell.provider.models.CellInfoModel;

import java.util.List;

public interface CellInfoDAO {

    void addCellInfo(CellInfoModel cellInfo);

    List<CellInfoModel> getCellInfo();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder);

    Cursor query(String query);
}
