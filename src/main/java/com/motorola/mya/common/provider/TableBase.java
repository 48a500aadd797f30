/*
 * Wraps one SQLite table, passing deletes, inserts, queries and updates straight to the database
 * under the table name fixed at construction. Only update notifies observers, on the Uri it
 * receives. insert appends the new row ID to the given Uri, and getType forms an item MIME type
 * from the table name.
 */
package com.motorola.mya.common.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class TableBase {
	protected Context context;
	protected SQLiteDatabase database;
	private String tableName;

	public TableBase(Context context, SQLiteDatabase database, String tableName) {
		this.context = context;
		this.database = database;
		this.tableName = tableName;
	}

	public int delete(String selection, String[] selectionArgs) {
		return database.delete(tableName, selection, selectionArgs);
	}

	public String getType() {
		return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + tableName;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// insertOrThrow throws on failure instead of returning -1, so the returned Uri always
		// carries a real row ID; for example, a Uri ending in /items with ID 7 becomes /items/7.
		long id = database.insertOrThrow(tableName, null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	public ParcelFileDescriptor openFile() {
		throw new UnsupportedOperationException("Not implemented.");
	}

	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return database.query(tableName, projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = database.update(tableName, values, selection, selectionArgs);

		// Observers are notified even when no row matched and count is 0.
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}
}
