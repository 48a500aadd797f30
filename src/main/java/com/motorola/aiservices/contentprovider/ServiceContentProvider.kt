/*
 * Routes read-only queries under one authority to two helpers: the model_status path goes to
 * ModelStatusProvider and the model_version path to ModelVersionProvider. Each helper returns a
 * cursor built from the selection string. Both helpers are injected with Koin and resolved lazily
 * on first use, so onCreate does no work. Unknown URIs are logged and get null.
 */
package com.motorola.aiservices.contentprovider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.motorola.aiservices.core.log.Logger

import org.koin.android.ext.android.inject

class ServiceContentProvider : ContentProvider() {

  companion object {
    private const val MODEL_STATUS_URI = "model_status"
    private const val MODEL_VERSION_URI = "model_version"

    private const val AUTHORITY = "com.motorola.aiservices.provider"

    private const val MODEL_STATUS_CODE = 1
    private const val MODEL_VERSION_CODE = 2
  }

  private val uriMatcher =
      UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, MODEL_STATUS_URI, MODEL_STATUS_CODE)
        addURI(AUTHORITY, MODEL_VERSION_URI, MODEL_VERSION_CODE)
      }

  private val modelStatusProvider: ModelStatusProvider by inject()
  private val modelVersionProvider: ModelVersionProvider by inject()

  override fun onCreate(): Boolean {
    return true
  }

  /**
   * Writes are not supported: insert returns no URI, and delete and update report zero rows.
   */
  override fun insert(
      uri: Uri,
      values: ContentValues?,
  ): Uri? {
    return null
  }

  override fun delete(
      uri: Uri,
      selection: String?,
      selectionArgs: Array<out String?>?,
  ): Int {
    return 0
  }

  override fun update(
      uri: Uri,
      values: ContentValues?,
      selection: String?,
      selectionArgs: Array<out String?>?,
  ): Int {
    return 0
  }

  override fun query(
      uri: Uri,
      projection: Array<out String?>?,
      selection: String?,
      selectionArgs: Array<out String?>?,
      sortOrder: String?,
  ): Cursor? {
    if (Logger.DEBUG) {
      Log.d(Logger.tag, "query - $uri - $selection")
    }

    // A null selection becomes an empty string, which holds neither filter prefix, so each helper
    // then lists all configurations it is given.
    val sel = selection ?: ""
    return when (uriMatcher.match(uri)) {
      MODEL_STATUS_CODE -> modelStatusProvider.buildQueryCursor(sel)
      MODEL_VERSION_CODE -> modelVersionProvider.buildQueryCursor(sel)
      else -> {
        Log.e(Logger.tag, "query - unknown Uri - $uri")
        null
      }
    }
  }

  override fun getType(uri: Uri): String? {
    return when (uriMatcher.match(uri)) {
      // Both paths are declared as directory types, because each cursor can hold many rows.
      MODEL_STATUS_CODE -> ContentResolver.CURSOR_DIR_BASE_TYPE + "/$AUTHORITY/$MODEL_STATUS_URI"
      MODEL_VERSION_CODE -> ContentResolver.CURSOR_DIR_BASE_TYPE + "/$AUTHORITY/$MODEL_VERSION_URI"
      else -> {
        Log.e(Logger.tag, "query - unknown Uri - $uri")
        null
      }
    }
  }
}
