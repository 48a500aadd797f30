/*
 * Exposes one fixed URL string through a read-only content provider. A query on the cloud_url path
 * under AUTHORITY gets a one-row, one-column cursor, and any other URI is logged and gets null.
 * Insert, delete and update change nothing.
 */
package com.motorola.aiservices.contentprovider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

import com.motorola.aiservices.core.log.Logger

class CloudContentProvider : ContentProvider() {

    companion object {
        private const val MILETUS_URL: String = "https://cloud-service.example"
        private const val CLOUD_URL_URI = "cloud_url"

        private const val AUTHORITY = "com.motorola.aiservices.cloudprovider"

        private const val CLOUD_URL_CODE = 1
    }

    /**
     * Only the exact path cloud_url under AUTHORITY maps to CLOUD_URL_CODE. Every other URI,
     * including one with extra path segments, matches as NO_MATCH and falls to the else branches
     * below.
     */
    private val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, CLOUD_URL_URI, CLOUD_URL_CODE)
    }

    /**
     * Returning true reports successful creation. Nothing is loaded here, so each query builds its
     * cursor on demand.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Writes are not supported: null and 0 report that nothing was inserted, deleted or updated.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    /**
     * The single column is named after the path, so callers read the value from the column
     * cloud_url. A new cursor is built for every matching query, and the caller must close it.
     */
    private fun buildUrlCursor(): Cursor {
        val cursor = MatrixCursor(
            arrayOf(
                CLOUD_URL_URI
            )
        )

        cursor.addRow(
            listOf(
                MILETUS_URL
            )
        )

        return cursor
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "query - $uri")
        }
        var cursor: Cursor? = null

        when (uriMatcher.match(uri)) {
            CLOUD_URL_CODE -> {
                cursor = buildUrlCursor()
            }

            else -> {
                Log.e(Logger.tag, "query - unknown Uri - $uri")
            }
        }

        return cursor
    }

    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            CLOUD_URL_CODE -> {
                // The path is declared as a directory type even though the cursor holds one row.
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/$AUTHORITY/$CLOUD_URL_URI"
            }

            else -> {
                Log.e(Logger.tag, "query - unknown Uri - $uri")
                null
            }
        }
    }
}
