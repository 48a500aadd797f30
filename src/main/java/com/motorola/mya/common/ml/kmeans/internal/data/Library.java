/*
 * Caches cursor columns as lists of doubles keyed by column name, and builds sub-libraries: lists
 * of row indexes whose values in every chosen column lie within a min/max range. update fills the
 * columns that are not cached yet by reading the cursor to its end. acquireSubLibrary then filters
 * rows over columns that are already cached and counts references per sub-library key.
 * getSubLibraryEntry and getSubLibrarySize read through that index list until releaseSubLibrary
 * drops the last reference.
 */
package com.motorola.mya.common.ml.kmeans.internal.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Library {
    private HashMap<String, ArrayList<Double>> mLibrary = new HashMap<>();

    private HashMap<String, Integer> mReferenceCounter = new HashMap<>();

    private Map<String, ArrayList<Integer>> mSubLibIndexMap = new HashMap<>();

    private Map<String, Integer> mSubLibIndexReferenceCounter = new HashMap<>();

    /**
     * Every requested column gets its reference count raised, even one already cached, and only
     * missing columns are kept, mapped to their cursor index. getColumnIndexOrThrow throws if the
     * cursor lacks a column, and a duplicated name keeps a single entry.
     */
    private Map<String, Integer> getColumnsToRecache(ArrayList<String> columnList, Cursor cursor) {
        return columnList.stream()
                .peek(x -> incrementReferenceCount(x))
                .filter(x -> isColumnMissing(x))
                .collect(Collectors.toMap(x -> x, cursor::getColumnIndexOrThrow,
                        (x, y) -> y, () -> new HashMap<>()));
    }

    private static String joinSubLibKey(String x, String y) {
        return x + "/" + y;
    }

    private boolean isColumnMissing(String columnName) {
        return !mLibrary.containsKey(columnName);
    }

    private void addColumn(String columnName) {
        mLibrary.put(columnName, new ArrayList<>());
    }

    private void incrementReferenceCount(String columnName) {
        mReferenceCounter.put(columnName, mReferenceCounter.getOrDefault(columnName, 0) + 1);
    }

    /**
     * Sorting makes the key independent of order, so ["b","a"] and ["a","b"] both give "a/b", and
     * an empty list gives "".
     */
    private String getSubLibKey(ArrayList<String> columnList) {
        return columnList.stream()
                .sorted().reduce(Library::joinSubLibKey).orElse("");
    }

    /**
     * Both bounds are inclusive.
     */
    private boolean isInRange(int index, Double min, Double max, String columnName) {
        return mLibrary.get(columnName).get(index) >= min && mLibrary.get(columnName).get(index)
                <= max;
    }

    private boolean allInRange(ArrayList<String> columnList, Double min, Double max, int index) {
        return columnList.parallelStream().allMatch(x -> isInRange(index, min, max, x));
    }

    /**
     * Returns null when any column is not cached. The list must be non-empty, because the row
     * count comes from its first column. Because of putIfAbsent, a key that already exists keeps
     * its first index list, and a later call's range is ignored. Example: values [1,5,9] with min
     * 2 and max 9 give indexes [1,2].
     */
    public String acquireSubLibrary(ArrayList<String> columnList,
            Double valueMin, Double valueMax) {
        String subLibKey = null;
        if (mLibrary.keySet().containsAll(columnList)) {
            subLibKey = getSubLibKey(columnList);
            mSubLibIndexMap.putIfAbsent(subLibKey,
                    IntStream.range(0, mLibrary.get(columnList.get(0)).size())
                            .parallel()
                            .filter(index -> allInRange(columnList, valueMin, valueMax, index))
                            .boxed()
                            .sorted()
                            .collect(Collectors.toCollection(ArrayList::new)));

            mSubLibIndexReferenceCounter.put(subLibKey,
                    mSubLibIndexReferenceCounter.getOrDefault(subLibKey, 0) + 1);
        }
        return subLibKey;
    }

    public void forceReleaseLibrary() {
        mLibrary.clear();
        mReferenceCounter.clear();
        mSubLibIndexMap.clear();
        mSubLibIndexReferenceCounter.clear();
    }

    /**
     * index counts positions inside the sub-library, from 0 to size-1, and is mapped to the real
     * row before the column is read.
     */
    public double getSubLibraryEntry(String subLibKey, String columnName, int index) {
        return mLibrary.get(columnName).get(mSubLibIndexMap.get(subLibKey).get(index));
    }

    public int getSubLibrarySize(String subLibKey) {
        // An unknown or released key reports size 0.
        return mSubLibIndexMap.getOrDefault(subLibKey, new ArrayList<>()).size();
    }

    public void releaseSubLibrary(String subLibKey) {
        // An unknown key defaults to 1, so it falls to 0 and the remove calls do nothing. A count
        // of 2 becomes 1 and is stored.
        int currentRefCount = mSubLibIndexReferenceCounter.getOrDefault(subLibKey, 1) - 1;
        if (currentRefCount <= 0) {
            mSubLibIndexMap.remove(subLibKey);
            mSubLibIndexReferenceCounter.remove(subLibKey);
        } else {
            mSubLibIndexReferenceCounter.put(subLibKey, currentRefCount);
        }
    }

    /**
     * The cursor must already sit on the first row, since reading starts at its current position.
     * The method returns the number of rows read, or 0 when every column was already cached, in
     * which case the cursor is not moved. Each row appends one value to every new column, so
     * columns loaded together keep the same row positions.
     */
    public int update(ArrayList<String> columnList, Cursor cursor) {
        int cnt = 0;
        Map<String, Integer> columnsToRecache = getColumnsToRecache(columnList, cursor);
        if (!columnsToRecache.isEmpty()) {
            columnsToRecache.keySet().forEach(x -> addColumn(x));
            while (!cursor.isAfterLast()) {
                cnt++;
                for (String key : columnsToRecache.keySet()) {
                    mLibrary.get(key).add(cursor.getDouble(columnsToRecache.get(key)));

                }
                cursor.moveToNext();
            }
        }
        return cnt;
    }
}
