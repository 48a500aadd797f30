/*
 * Declares the data-access operations for sensor readings. They are inserting one model, reading
 * lists of models, and running raw cursor queries against a content URI. SensorsDAOImpl implements
 * them.
 */
package com.motorola.mya.semantic.datacollection.sensors.provider.dao;

import android.database.Cursor;
import android.net.Uri;

import com.motorola.mya.semantic.datacollection.sensors.provider.models.SensorsModel;

import java.util.List;

public interface SensorsDAO {
  void addSensorsData(SensorsModel sensorsModel);

  List<SensorsModel> getSensorData(int limit, String timePeriod);

  List<SensorsModel> getAllSpecificSensors(int limit);

  Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy);

}
