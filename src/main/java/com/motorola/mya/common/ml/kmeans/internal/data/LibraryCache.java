/*
 * Keeps a single process-wide table of one Library per job id, with a reference count for each
 * job. The first acquire queries the content provider for the job's columns, loads them into a new
 * Library and stores it. Later acquires only raise the count. Release lowers the count, and at the
 * last reference it clears the library's data and drops the count, so the next acquire queries
 * again. Acquire and release are synchronized on the instance.
 */
package com.motorola.mya.common.ml.kmeans.internal.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.motorola.mya.common.ml.kmeans.internal.job.JobConfig;

public class LibraryCache {

    private static LibraryCache mInstance;

    private final String TAG = "KmeansLC";

    private final SparseArray<Library> mJobCache = new SparseArray<>();

    private final SparseIntArray mReferenceCount = new SparseIntArray();

    private static String[] newStringArray(int size) {
        return new String[size];
    }

    private LibraryCache() {}

    public static LibraryCache getInstance() {
        if (mInstance == null) {
            mInstance = new LibraryCache();
        }
        return mInstance;
    }

    public synchronized boolean acquireLibrary(Context context, JobConfig job) {
        Log.v(TAG, "acquireLibrary for jobID " + job.mJobId);
        int referenceCount = 1;

        // No count means this is a first acquire, or one after a full release. A library left in
        // the cache by that release is cleared before it is replaced.
        if (mReferenceCount.indexOfKey(job.mJobId) < 0) {

            Library library = mJobCache.get(job.mJobId);
            if (library != null) {
                Log.d(TAG, "force free cache for job " + job.mJobId);
                library.forceReleaseLibrary();
            }

            library = new Library();

            Cursor resultCursor = context.getContentResolver()
                    .query(job.contentUri,
                            job.columnNameList.parallelStream().toArray(LibraryCache::newStringArray),
                            job.inputSelectionArgs, null);

            // Both failure paths return false before any count is recorded, and the previous cache
            // entry stays in place.
            if (resultCursor == null) {
                Log.d(TAG, "Error in retrieving results!!");
                return false;
            } else if (resultCursor.getCount() < 1) {
                Log.d(TAG, "Error search unsuccessful!!");
                resultCursor.close();
                return false;
            } else {
                // Library.update reads from the current position, so the cursor has to be on the
                // first row.
                resultCursor.moveToFirst();

                int cnt = library.update(job.columnNameList, resultCursor);
                resultCursor.close();

                Log.d(TAG, "Initialize : Cursor returned values :" + cnt);
                Log.v(TAG, "Cache initialized!");
                mJobCache.put(job.mJobId, library);
            }
        } else {
            referenceCount = mReferenceCount.get(job.mJobId) + 1;
            Log.v(TAG, "Cache exists -- updating refcount to " + referenceCount);
        }

        // Gives 1 on a first load, otherwise the previous count plus one, for example 2 becomes 3.
        mReferenceCount.put(job.mJobId, referenceCount);

        return true;
    }

    public Library getLibrary(JobConfig job) {
        return mJobCache.get(job.mJobId);
    }

    public synchronized void releaseLibrary(JobConfig job) {

        Log.v(TAG, "releaseLibrary - jobId " + job.mJobId);

        boolean forceRelease = true;
        if (mReferenceCount.indexOfKey(job.mJobId) >= 0) {
            int refCount = mReferenceCount.get(job.mJobId);
            // Example: a count of 3 is stored as 2 and nothing is cleared. A count of 1, or no
            // count at all, leads to the force release below.
            if (refCount > 1) {
                refCount = refCount - 1;
                Log.v(TAG, "releaseLibrary - refcount " + refCount);
                mReferenceCount.put(job.mJobId, refCount);
                forceRelease = false;
            }
        }

        Library library = mJobCache.get(job.mJobId);

        // The emptied Library object stays in mJobCache. Only its data and the count are removed.
        if (forceRelease && library != null) {
            Log.v(TAG, "releaseLibrary - force release!");
            library.forceReleaseLibrary();
            mReferenceCount.delete(job.mJobId);
        }

    }
}
