/*
 * JNI-backed QesdkBase implementation that forwards function calls to a native platform library.
 * setVersion must run before initInternal, which otherwise returns -3 without calling native init.
 * performTaskCommon also reads that version to decide how the API name is formatted. A task call
 * checks the argument count, asks native isApiAvailable for the API description, takes a
 * transaction id, builds the southbound string, hands it to native performTask and turns the reply
 * into a status Bundle. Async calls also record their callback in mTaskMap under the transaction
 * id, while onAsyncResult and onEvent dispatch results and subsystem events to the registered
 * handlers.
 */
package com.qualcomm.qti.qesdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.qesdkIntf.IQesdkCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
final class QesdkNative extends QesdkBase {

    private static final String LOG_TAG = "Qesdk Sdk";

    private static final String LICENSE_FILE_NAME = "license.qti";

    /**
     * Version of the platform library; from major version 3 on, api names are
     * passed to isApiAvailable with a "?version=" suffix.
     */
    private static QesdkPlatVersion platLibVersion = null;

    /**
     * Each null check lets cleanup run when the pool or the stats object was never created.
     */
    private void cleanUpTaskPool() {
        if(execTaskPool != null)
            execTaskPool.shutdown();
        if(mStats != null)
            mStats.terminate();
    }

    /**
     * Fills the passed object in place rather than returning a new one.
     */
    public static native void getPlatformVersion(QesdkPlatVersion platVersion);
    private native int init(String licenseFilePath, int subSysType, int subSysID);
    private native int deInit(int sessionId, int subSysType, int subSysID);
    private native HashMap<Pair<String, Integer>, String[]> getServiceAPI();
    private native String isApiAvailable(int sessionId, int subSysType, int subSysID, int numargs, String apiInput);
    private native String getVectorType(String apiInfo, int subSysType, String fieldName);
    private native String getStruct(String structType, int subSysType, String fieldName);
    private native String getVector(String vectorType, int subSysType, String fieldName);
    private native int getTransactionId();
    private native String performTask(String data, int transactionId, int sessionId);

    private QesdkNative(Context context) {
        super(context);
    }

    @NonNull
    public static QesdkNative getInstance(Context context) {
        return new QesdkNative(context);
    }

    public static void setVersion(QesdkPlatVersion version) {
        platLibVersion = version;
    }

    @Override
    public String getVectorType(IQesdkFunctionType ft, String fieldName) {
        // The opcode string goes in as apiInfo and the subsystem id as the subsystem type
        // argument.
        return getVectorType(ft.getOpCode(), ft.getSSId(), fieldName);
    }

    @Override
    public org.json.JSONObject getStruct(IQesdkFunctionType ft, String fieldName) {
        String structInStr = null;
        org.json.JSONObject res = null;
        try {
            structInStr = getStruct(ft.getOpCode(), ft.getSSId(), fieldName);
        } catch (UnsatisfiedLinkError | NoSuchMethodError e) {
            Log.e(LOG_TAG, "Structure not supported: " + e.getMessage());
        }
        try {
            res =  new org.json.JSONObject(structInStr);
        } catch (org.json.JSONException | NullPointerException e) {
            Log.e(LOG_TAG, "improperly formatted struct: " + e.getMessage());
        }

        return res;

    }

    @Override
    public org.json.JSONObject getVector(IQesdkFunctionType ft, String fieldName) {
        String vectorStr = null;
        org.json.JSONObject res = null;
        try {
            vectorStr = getVector(ft.getOpCode(), ft.getSSId(), fieldName);
        } catch (UnsatisfiedLinkError | NoSuchMethodError e) {
            Log.e(LOG_TAG, "Vector not supported: " + e.getMessage());
        }
        try {
            res =  new org.json.JSONObject(vectorStr);
        } catch (org.json.JSONException | NullPointerException e) {
            Log.e(LOG_TAG, "improperly formatted vector: " + e.getMessage());
        }

        return res;
    }

    @Override
    @Nullable
    public String getSupportedApis() {
        return null;
    }

    @Override
    public synchronized void completeCleanUp() {
        isSessionInit = false;
        sessionId = 0;

        mQesdkFwkEventCb = null;
        mTaskMap.clear();

        cleanUpTaskPool();
    }

    /**
     * Only the exact notification "completecleanupnotify" with code 0 and transaction 0 triggers
     * full cleanup, after which the zero code returns early. A positive code, for example 1 for
     * transaction 42, runs the result handler directly on the calling thread.
     */
    private void onAsyncResult(String metaData, int retCode, int transactionId) {
        if(metaData.equals("completecleanupnotify") && retCode == 0 && transactionId == 0) {
            completeCleanUp();
        }

        // Non-positive return codes carry no task result to dispatch.
        if (retCode <= 0) return;

        QesdkNativeTaskResultHandler taskResultHandler =
                new QesdkNativeTaskResultHandler(transactionId, metaData);
        taskResultHandler.run();
    }

    /**
     * With status 0 every registered callback receives the whole id list. Otherwise each id is
     * looked up under the key (status, id) and receives only its own id, and the (0, 0) callback
     * gets the full list. For status 2 and ids {5, 7}, (2,5) gets {5}, (2,7) gets {7} and (0,0)
     * gets {5,7}.
     */
    private void onEvent(int status, int[] subSystemIdList) {
        if(status == 0) {
            for (Map.Entry<Pair<Integer, Integer>, IQesdkEventCallBack> subSysEventCb :
                    opcode_subsys_callback_map.entrySet()) {
                IQesdkEventCallBack subSysCb = subSysEventCb.getValue();
                if(subSysCb != null) subSysCb.onEvent(status, subSystemIdList);
            }
        } else {
            for(int i = 0; i < subSystemIdList.length; i++) {
                IQesdkEventCallBack subSysCb = opcode_subsys_callback_map.get(
                        new Pair<>(status, subSystemIdList[i]));
                int[] subSysId = {subSystemIdList[i]};
                if(subSysCb != null) subSysCb.onEvent(status, subSysId);
            }

            IQesdkEventCallBack subSysZeroCb = opcode_subsys_callback_map.get(new Pair<>(0, 0));
            if(subSysZeroCb != null) subSysZeroCb.onEvent(status, subSystemIdList);
        }
    }

    @Override
    public synchronized HashMap<Pair<String, Integer>, String[]> APIdetailsInternal() {
        HashMap<Pair<String, Integer>, String[]> apiMap = null;

        try {
            apiMap =  getServiceAPI();
        } catch (UnsatisfiedLinkError | NoSuchMethodError e) {
            Log.e(LOG_TAG, "getService API not supported: " + e.getMessage());
        }

        return apiMap;
    }

    @Override
    public int initInternal(String dataPath, int subSysType, int systemId) {
        int res = -3;
        synchronized (this) {
            if(platLibVersion != null)
                res = init(dataPath, subSysType, systemId);
        }
        return res;
    }

    @Override
    public synchronized int deinitInternal(int subSysType, int systemID) {
         int res = deInit(sessionId, subSysType, systemID);
         if(res == 1) {
             opcode_subsys_callback_map.clear();
             completeCleanUp();
             res = 0;
         }

        // The callback for this (type, id) pair is removed whatever the native result was.
        Pair<Integer, Integer> map = new Pair<>(subSysType, systemID);
         opcode_subsys_callback_map.remove(map);

         // The global flag is cleared only when the (0, 0) subsystem deinitializes successfully.
         if(res == 0 && subSysType == 0 && systemID == 0) {
             isGlobalInit = false;
         }
         return res;
    }

    @Override
    public Bundle PerformSingleTask(int transationId, QesdkFunctionInfo qesdkFI, Bundle data) {
        // The timer started here is stopped inside performTaskCommon once the southbound data is
        // built.
        mQesdkTimer.start();
        return performTaskCommon(transationId, qesdkFI, data, CallType.SYNC, null);
    }

    /**
     * Handles async task results from the native layer; return responses are
     * only logged as erroneous.
     */
    public class QesdkNativeTaskResultHandler extends QesdkBaseTaskResultHandler {
        public QesdkNativeTaskResultHandler(int transationId, String reqType) {
            super(transationId, reqType);
        }

        @Override
        public void handleReturnResponse(QesdkFunctionTypeCallbackWrapper entry,
                                         QesdkOutputDataParser outputData, IQesdkFunctionType ft) {
            QesdkUtils.LOG.w(LOG_TAG, "erroneous result.");
        }
    }

    @Override
    public Bundle PerformTask(int transationId, IQesdkFunctionType ft, Bundle data) {
        mQesdkTimer.start();
        return performTaskCommon(transationId, ft, data, CallType.SYNC, null);
    }


    @Override
    public Bundle PerformSingleTaskAsync(int transationId, QesdkFunctionInfo qesdkFI, Bundle data, IQesdkCallBack cb) {
        mQesdkTimer.start();
        // A null callback returns status -1 at once, without any native call.
        if(cb == null) {
            Bundle results = new Bundle();
            results.putInt("status", -1);
            return results;
        }
        return performTaskCommon(transationId, qesdkFI, data, CallType.ASYNC, cb);
    }

    @Override
    public Bundle PerformTaskAsync(int transationId, IQesdkFunctionType ft, Bundle data, @NonNull IQesdkCallBack cb) {
        mQesdkTimer.start();
        if(cb == null) {
            Bundle results = new Bundle();
            results.putInt("status", -1);
            return results;
        }
        return performTaskCommon(transationId, ft, data, CallType.ASYNC, cb);
    }

    /**
     * Status codes returned: -1 for a null function type, a bad transaction id or unparsable API
     * info; -2 for an argument mismatch or an input build failure; -6 when the API is not found; 0
     * on success. Any other value is whatever buildSyncResponse stored.
     */
    private Bundle performTaskCommon(int transationId, IQesdkFunctionType ft, Bundle data,
                                     CallType callType, @Nullable IQesdkCallBack cb) {
        Bundle results = new Bundle();
        int numberOfArgsDeclared;

        if(ft == null) {
            QesdkUtils.LOG.e(LOG_TAG, "Api type is null, it cannot be null");
            results.putInt("status", -1);
            return results;
        }

        numberOfArgsDeclared = ft.getNumberOfArgs();
        // The sent count is the number of keys in the Bundle.
        final int numberOfArgsSent = data.size();

        // The declared count may include two trailing args that are not sent.
        if(numberOfArgsDeclared != numberOfArgsSent &&
                (numberOfArgsDeclared - 2) != numberOfArgsSent) {
            QesdkUtils.LOG.e(LOG_TAG, "Api description and arguments don't match!");
            results.putInt("status", -2);
            return results;

        }

        final String apiName = ft.getFunctionName();
        String apiNameforPlat = null;

        // Requires setVersion to have been called. From major version 3, name "foo" at version 2
        // becomes "foo?version=2"; older libraries get the bare name.
        if (platLibVersion.getMajor() >= 3) {
            StringBuilder sb = new StringBuilder(apiName);
            sb.append("?version=").append(ft.getFunctionVersion());

            apiNameforPlat = sb.toString();
        } else {
            apiNameforPlat = apiName;
        }

        // Integer.decode accepts decimal, hex or octal opcode text, so "0x10" and "16" both give
        // 16; non-numeric text throws NumberFormatException out of this method. The declared count
        // is passed, not the sent count.
        final String apiInfo = isApiAvailable(sessionId, Integer.decode(ft.getOpCode()), ft.getSSId(), numberOfArgsDeclared , apiNameforPlat);

        if(null == apiInfo || apiInfo.equals("")) {
            QesdkUtils.LOG.e(LOG_TAG, "api not found.");
            results.putInt("status", -6);
            return results;
        }

        // A transaction id is requested only after the API is found; values of 0 or less mean
        // failure.
        int reqId = getTransactionId();

        if(reqId <= 0) {
            QesdkUtils.LOG.e(LOG_TAG, "Failed to get transac id: "+ reqId);
            results.putInt("status", -1);
            return results;
        }

        JSONArray apiDetails = null;

        try {
            apiDetails  = new JSONArray(apiInfo);
        } catch (JSONException je) {
            QesdkUtils.LOG.e(LOG_TAG, je.getMessage());
            results.putInt("status", -1);
            return results;
        }

        String southBoundData = buildTaskInputData(
                ft, data, apiDetails, callType, reqId);

        if (null == southBoundData) {
            QesdkUtils.LOG.e(LOG_TAG, "Failed to build input data.");
            results.putInt("status", -2);
            return results;
        }

        // The entry is stored before the native call, so it already exists whenever a result for
        // reqId is dispatched.
        if(callType == CallType.ASYNC) {
            QesdkFunctionTypeCallbackWrapper entry =
                    new QesdkFunctionTypeCallbackWrapper(ft, null, cb);
            mTaskMap.put(reqId, entry);
            mQesdkTimer.stop(LOG_TAG, "PerformTaskAsync SDK time taken to build southBoundData");
        }
        else {
            mQesdkTimer.stop(LOG_TAG, "PerformTask SDK time taken to build southBoundData");
        }

        // Async calls also take the immediate native reply and run it through buildSyncResponse
        // below.
        String taskresponse = performTask(southBoundData, reqId, sessionId);

        mQesdkTimer.start();
        QesdkOutputDataParser taskResponseData = new QesdkOutputDataParser(taskresponse);

        // On failure only the status key is kept, and any partial outputs are discarded.
        if (!buildSyncResponse(results, taskResponseData, ft)) {
            int res = results.getInt("status");
            results.clear();
            results.putInt("status", res);
            mQesdkTimer.stop(LOG_TAG, "Get sync response SDK time taken");
            return results;
        }
        results.putInt("status", 0);
        mQesdkTimer.stop(LOG_TAG, "Get sync response SDK time taken");
        return results;
    }

    /**
     * Holder that the native getPlatformVersion fills in; this class reads only the major number.
     */
    public static class QesdkPlatVersion {
        private int major;
        private int minor;
        private int patch;

        public QesdkPlatVersion(int major, int minor, int patch) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        public void setPatch(int patch) {
            this.patch = patch;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }

        public int getPatch() {
            return patch;
        }
    }
}
