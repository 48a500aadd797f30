package com.qualcomm.qti.qesdk.QSH;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qualcomm.qti.qesdk.QesdkStatusException;
import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.qesdkIntf.IQesdkCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;
import com.qualcomm.qti.qesdkIntf.IQesdkWrapperCallBack;

import java.util.ArrayList;

/**
 * Proxy that forwards each call to IQesdk. Calls return -1 (null for the list) with a log when
 * there is no manager or no session, and throw QesdkStatusException on a non-zero reply status.
 */
public final class ODPManager {

    /* internal constants definition */
    private static final int SUBSYSTEM_ID = 0x10CD;
    private static final int OPCODE = 0x11;
    private static final int HIGHEST_VERSION = 0x1;
    /* internal declarations */
    private IQesdk qesdkManager = null;
    /**
     * 1 while this instance holds one reference counted in ODPManagerReference.init_count, 0
     * otherwise.
     */
    private int init_flag = 0;
    private int sessionId;

    public ODPManager(IQesdk qMgr) {
        this.qesdkManager = qMgr;
        this.sessionId = 0;
    }

    /**
     * Keys are the list indices "0", "1", ..., the layout unpackBnryBlb reads back.
     */
    private Bundle packBnryBlb(ArrayList<byte[]> ary) {
        Bundle bl = new Bundle();
        int size = ary.size();
        for (int i = 0; i < size; i++) {
            bl.putByteArray(String.valueOf(i), ary.get(i));
        }
        return bl;
    }

    private ArrayList<byte[]> unpackBnryBlb(Bundle bl) {
        ArrayList<byte[]> ary = new ArrayList<byte[]>();
        // Reads keys "0" to size-1. A Bundle keyed any other way yields null entries for the
        // missing indices.
        int size = bl.size();
        for (int i = 0; i < size; i++) {
            ary.add(bl.getByteArray(String.valueOf(i)));
        }
        return ary;
    }

    /**
     * @apiNote This is an API exported to an application user.
     * @Proxy Stub to remote function "create_session"
     */
    public int create_session() throws QesdkStatusException {
        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return -1;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        // Passes if this instance holds a session or the global init reports one. The request
        // itself always uses the manager's session id, not this.sessionId.
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return -1;
        }

        /* API invocation */
        Bundle data_reply = this.qesdkManager.PerformTask(sess_id, ODPApis.ODP_API_CREATE_SESSION, data_rqst);
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        if (status != 0) {
            throw new QesdkStatusException(status);
        }
        // Results come back under key "0", the same index scheme used for arguments.
        int lRet = data_reply.getInt("0");

        return (lRet);

    }

    /**
     * @param exportedSessionId
     * @Proxy Stub to remote function "delete_session"
     */
    public int delete_session(int exportedSessionId) throws QesdkStatusException {
        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return -1;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return -1;
        }
        /* pack args into the request Bundle */
        data_rqst.putInt("0", exportedSessionId);

        /* API invocation */
        Bundle data_reply = this.qesdkManager.PerformTask(sess_id, ODPApis.ODP_API_DELETE_SESSION, data_rqst);
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        if (status != 0) {
            throw new QesdkStatusException(status);
        }
        int lRet = data_reply.getInt("0");

        return (lRet);

    }

    /**
     * @apiNote Returns the highest supported API version
     */
    public int get_highest_version() {
        // Static constant read through this. Its value 1 equals the functionVersion of every
        // ODPApis entry.
        return this.HIGHEST_VERSION;
    }

    /**
     * @Proxy Stub to remote function "get_sensors_list"
     */
    public ArrayList<String> get_sensors_list() throws QesdkStatusException {
        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return null;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return null;
        }

        /* API invocation */
        Bundle data_reply = this.qesdkManager.PerformTask(sess_id, ODPApis.ODP_API_GET_SENSORS_LIST, data_rqst);
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        if (status != 0) {
            throw new QesdkStatusException(status);
        }
        // Null if the reply has no string list under key "0".
        ArrayList<String> lRet = data_reply.getStringArrayList("0");

        return (lRet);

    }

    /**
     * @return global session handler
     * @Proxy Stub to local function "init"
     */
    public int init(@Nullable String filepath, IQesdkEventCallBack event_cb) {
        if (this.qesdkManager == null) {
            return -1;
        }
        // First init on this instance. Only the first instance in the process calls
        // qesdkManager.init. Later ones reuse gsession_id and bump the shared count.
        if (this.init_flag == 0) {
            if (ODPManagerReference.init_count == 0) {
                this.sessionId = this.qesdkManager.init(filepath, OPCODE, SUBSYSTEM_ID, event_cb);
                // Stored before the success check, so a failed init leaves its non-positive result
                // in gsession_id.
                ODPManagerReference.gsession_id = this.sessionId;
                /* init is successful. increment global dom-ref count */
                if (this.sessionId > 0) {
                    // On failure neither the count nor init_flag changes, so a later init on this
                    // instance tries again.
                    ODPManagerReference.init_count++;
                } else
                    return sessionId;
            } else {
                ODPManagerReference.init_count++;
                this.sessionId = ODPManagerReference.gsession_id;
            }
            this.init_flag = 1;
        } else {
            /* another instance may have changed the global session;
             * resync this instance with it
             */
            if (this.sessionId != ODPManagerReference.gsession_id) {
                this.sessionId = ODPManagerReference.gsession_id;
            }
        }

        return this.sessionId;
    }

    /**
     * @Proxy Stub to local function "deinit"
     */
    public int deinit() {
        int ret = -1;
        if (this.qesdkManager == null)
            return -1;

        // Drops this instance's reference. The underlying deinit runs only when the last reference
        // goes; otherwise the result is 0.
        if (this.init_flag == 1) {
            this.init_flag = 0;
            if (--ODPManagerReference.init_count == 0) {
                ret = this.qesdkManager.deinit(OPCODE, SUBSYSTEM_ID);
            } else {
                ret = 0;
            }
        } else if (this.qesdkManager.checkGlobalInit() && ODPManagerReference.init_count == 0) {
            /* this instance holds no reference, but the global session is still up
             * and no instance references it: take down the whole QESDK function stack
             */
            ret = this.qesdkManager.deinit(OPCODE, SUBSYSTEM_ID);
        } else if (this.init_flag == 0) {
            // Nothing held and nothing to tear down: return -1 and keep sessionId.
            return ret;
        }
        // With sessionId at 0, the remote calls accept a session only if checkGlobalInit still
        // reports one.
        this.sessionId = 0;

        return ret;
    }

    /**
     * @Proxy Stub to remote function "register_event_callback"
     */
    public void register_event_callback(int session_handle, IODPCBs.Ievent_callback_type callback) throws QesdkStatusException {

        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return;
        }
        /* pack args into the request Bundle */
        data_rqst.putInt("0", session_handle);

        /* API invocation */
        Bundle data_reply = qesdkManager.PerformTaskAsync(sess_id, ODPApis.ODP_API_REGISTER_EVENT_CALLBACK, data_rqst, new IQesdkCallBack() {

            @Override
            public void onValues(IQesdkFunctionType rpcfunc, Bundle data_rply) {
                int status = data_rply.getInt("status");
                // Runs for each asynchronous reply, with event bytes under "0" and their size
                // under "1". A non-zero status or null callback is only logged.
                if (status == 0 && callback != null) {
                    callback.onValues(data_rply.getByteArray("0"), data_rply.getInt("1"));
                    return;
                }

                Log.e("Qesdk", "response failed with status " + status);
            }

        });
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        // This status is for the registration call only. Later callback failures surface as log
        // lines, never as exceptions.
        if (status != 0) {
            throw new QesdkStatusException(status);
        }

    }

    /**
     * @Proxy Stub to remote function "register_error_callback"
     */
    public void register_error_callback(int session_handle, IODPCBs.Ierror_callback_type callback) throws QesdkStatusException {

        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return;
        }
        /* pack args into the request Bundle */
        data_rqst.putInt("0", session_handle);

        /* API invocation */
        Bundle data_reply = qesdkManager.PerformTaskAsync(sess_id, ODPApis.ODP_API_REGISTER_ERROR_CALLBACK, data_rqst, new IQesdkCallBack() {

            @Override
            public void onValues(IQesdkFunctionType rpcfunc, Bundle data_rply) {
                int status = data_rply.getInt("status");
                if (status == 0 && callback != null) {
                    // Reply carries the handle under "0" and the error code under "1".
                    callback.onValues(data_rply.getInt("0"), data_rply.getInt("1"));
                    return;
                }

                Log.e("Qesdk", "response failed with status " + status);
            }

        });
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        if (status != 0) {
            throw new QesdkStatusException(status);
        }

    }

    /**
     * @Proxy Stub to remote function "send_request"
     */
    public int send_request(int req_handle, byte[] payload) throws QesdkStatusException {

        Bundle data_rqst = new Bundle();
        /* check the validity of handler. */
        if (this.qesdkManager == null) {
            Log.e("Qesdk", "the handle to qesdk is null. Consider IQesdk.createInstance(..)");
            return -1;
        }
        /* check for global session's initialization */
        int sess_id = this.qesdkManager.getSessionId();
        if ((this.sessionId <= 0) && !this.qesdkManager.checkGlobalInit()) {
            Log.e("Qesdk", "session isn't initialized. Consider initializing a session!");
            return -1;
        }
        /* pack args into the request Bundle */
        data_rqst.putInt("0", req_handle);
        data_rqst.putByteArray("1", payload);

        /* API invocation */
        Bundle data_reply = this.qesdkManager.PerformTask(sess_id, ODPApis.ODP_API_SEND_REQUEST, data_rqst);
        /* stuff return value in a Java-compat structure */
        int status = data_reply.getInt("status");
        if (status != 0) {
            throw new QesdkStatusException(status);
        }
        int lRet = data_reply.getInt("0");

        return (lRet);

    }

    public class ODPWrapperCallBack implements IQesdkWrapperCallBack {
        @Override
        public void onSessionEvent(int SessionId) {

        }
    }

    private final IQesdkWrapperCallBack wrapperCallback = new ODPWrapperCallBack();
}
