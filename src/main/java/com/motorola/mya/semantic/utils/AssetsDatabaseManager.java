/*
 * Keeps one process-wide manager that hands out read-only SQLite handles for asset databases,
 * keyed by asset name. A call returns the cached handle while it is open. Otherwise it copies the
 * asset into the database directory when no file is there yet, opens the file read-only and caches
 * the handle. Both public methods are synchronized, so concurrent callers share one handle per
 * file.
 */
package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite databases shipped in the app's assets (e.g. the airport database). On first use the
 * asset is copied to the app's database directory; the opened database is kept for later calls.
 * getDatabase returns null when the asset cannot be copied or opened.
 */
public class AssetsDatabaseManager {

    private static final String TAG = "AssetsDatabaseManager";
    private static AssetsDatabaseManager sInstance;

    private final Context mContext;
    private final Map<String, SQLiteDatabase> mDatabases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        // The application context is held when there is one, so the singleton does not keep an
        // activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AssetsDatabaseManager getManager(Context context) {
        if (sInstance == null) {
            sInstance = new AssetsDatabaseManager(context);
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase getDatabase(String dbFile) {
        SQLiteDatabase db = mDatabases.get(dbFile);
        // A handle that was closed is reopened and replaced in the map, so a caller closing it
        // does not break later calls.
        if (db != null && db.isOpen()) {
            return db;
        }
        File target = mContext.getDatabasePath(dbFile);
        // An existing file is reused as it is; the asset is copied only when the file is missing.
        if (!target.exists() && !copyAsset(dbFile, target)) {
            return null;
        }
        try {
            db = SQLiteDatabase.openDatabase(target.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Log.e(TAG, "Cannot open " + dbFile + ": " + e.getMessage());
            return null;
        }
        mDatabases.put(dbFile, db);
        return db;
    }

    private boolean copyAsset(String assetName, File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = mContext.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Cannot copy asset " + assetName + ": " + e.getMessage());
            // A partly written file is deleted, since otherwise the exists check above would open
            // a truncated database on the next call.
            target.delete();
            return false;
        }
    }
}
