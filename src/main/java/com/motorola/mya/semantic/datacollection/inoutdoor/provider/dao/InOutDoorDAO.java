package com.motorola.mya.semantic.datacollection.inoutdoor.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.inoutdoor.provider.models.InOutDoorModel;

import java.util.List;

/**
 * Access to stored in/out door samples. Reads go through the content provider URI or raw SQL, and
 * callers must close any cursor returned.
 */
public interface InOutDoorDAO {

  /**
   * Using to query inout door info from the database.
   */
  Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs,
      String sortOrder);

  /**
   * Using to run a raw SQL query.
   */
  Cursor query(String sql);

  /**
   * Add inout door info to the database.
   */
  void addInOutDoorModel(InOutDoorModel inoutDoorModel);

  /**
   * Clear all inout info in the database
   */
  void clearInOutDoorData();

  /**
   * Get all in/out door information from database.
   */
  List<InOutDoorModel> getInOutDoorInfos();

  /**
   * Get latest inout door information.
   */
  InOutDoorModel getLatestInOutDoorInfo();
}
