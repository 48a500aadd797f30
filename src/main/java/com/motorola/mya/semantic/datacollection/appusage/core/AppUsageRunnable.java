/*
 * Holds one database operation on app-usage records so it can be run on another thread: inserting
 * a list of records or deleting the records of one package through AppUsageDaoImpl. The
 * constructor used sets the payload, and the operation type passed with it decides which payload
 * run reads.
 */
package com.motorola.mya.semantic.datacollection.appusage.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.appusage.provider.dao.AppUsageDaoImpl;
import com.motorola.mya.semantic.datacollection.appusage.provider.models.AppUsageModel;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;

public class AppUsageRunnable implements Runnable {

    public static final int OPERATETYPE_INSERTRECORD = 1;
    public static final int OPERATETYPE_DELETE_RECORD = 2;
    private static final String TAG = "SemanticLocationsAppUsageRunnable";
    private Context mcontext;
    private List<AppUsageModel> mRecords;
    private int mOperateType;
    private long mTime;
    private String mPackageName;

    public AppUsageRunnable(Context context, int operateType, List<AppUsageModel> records) {
        mcontext = context;
        mOperateType = operateType;
        mRecords = records;
    }

    public AppUsageRunnable(Context context, int operateType, String pName) {
        mcontext = context;
        mOperateType = operateType;
        mPackageName = pName;
    }

    @Override
    public void run() {
        // Any other operation type makes run do nothing; the list constructor leaves the package
        // name null and the package constructor leaves the list null, so type and constructor must
        // match.
        if (mOperateType == OPERATETYPE_INSERTRECORD) {
            LogUtil.d(TAG, "AppUsageRunnable insert into db size: "
                + (mRecords == null ? 0 : mRecords.size()));
            AppUsageDaoImpl.getInstance(mcontext).addAppUsageList(mRecords);
        } else if (mOperateType == OPERATETYPE_DELETE_RECORD) {
            LogUtil.d(TAG, "AppUsageRunnable delete from db ");
            AppUsageDaoImpl.getInstance(mcontext).deleteAppByPname(mPackageName);
        }
    }
}
