/*
 * Plays the hub side of an IQesdk session in memory. PerformTask dispatches on the function name
 * and answers in a Bundle whose "status" is 0 only for QESDK_SESSION, with results under "0";
 * every request sent to SENSOR_SESSION is recorded. PerformTaskAsync keeps the event and error
 * callbacks, which emit, error and the SUID lookup answer then call. The callbacks must therefore
 * be registered before a lookup is sent or anything is emitted, or the call fails with a
 * NullPointerException. The test reads the request and session lists while other threads may
 * append to them.
 */
package com.qualcomm.qti.odpmanagerlib;

import android.os.Bundle;
import android.util.Pair;

import com.google.protobuf.InvalidProtocolBufferException;
import com.qualcomm.qti.qesdk.QesdkFunctionInfo;
import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.qesdkIntf.IQesdkApiInfo;
import com.qualcomm.qti.qesdkIntf.IQesdkCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkEventCallBack;
import com.qualcomm.qti.qesdkIntf.IQesdkFunctionType;
import com.qualcomm.qti.sensors.SnsClient;
import com.qualcomm.qti.sensors.SnsStdType;
import com.qualcomm.qti.sensors.SnsSuid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test double for an already open, licensed QESDK session to the sensor hub: the tests start behind
 * the licence check (its init is never to be called). It answers the ODP SAP calls from what it is
 * sent: sensor list, sessions, SUID lookups (answered on its own thread, as the hub does) and
 * recorded requests; the tests push sensor events and errors through the registered callbacks.
 */
final class FakeOdpSensorHub implements IQesdk {
    /**
     * Session id the fake reports and the only one it answers with status 0; the tests also write
     * it into the shared session reference.
     */
    static final int QESDK_SESSION = 7;
    /**
     * Handed out by create_session; a send_request that targets any other session gets status -5.
     */
    static final int SENSOR_SESSION = 42;
    /**
     * Returned by the lookup answer for on_device_personalization and set on every emitted batch,
     * so requests built from that lookup carry it.
     */
    static final SnsStdType.sns_std_suid ODP_SUID =
            SnsStdType.sns_std_suid.newBuilder().setSuidLow(0x1234L).setSuidHigh(0x5678L).build();

    /**
     * When false, get_sensors_list leaves out on_device_personalization, the case in which init
     * fails.
     */
    boolean listsOdpSensor = true;
    final List<SnsClient.sns_client_request_msg> requests = new CopyOnWriteArrayList<>();
    final List<Integer> deletedSessions = new CopyOnWriteArrayList<>();
    private volatile IQesdkCallBack eventCallback;
    private volatile IQesdkCallBack errorCallback;

    @Override
    public Bundle PerformTask(int sessionId, IQesdkFunctionType task, Bundle args) {
        Bundle reply = new Bundle();
        // A wrong session id only sets status -1; the switch below still runs and may add results.
        reply.putInt("status", sessionId == QESDK_SESSION ? 0 : -1);
        switch (task.getFunctionName()) {
            case "get_sensors_list":
                reply.putStringArrayList("0", new ArrayList<>(listsOdpSensor
                        ? Arrays.asList("accel", "on_device_personalization") : Arrays.asList("accel")));
                break;
            case "create_session":
                reply.putInt("0", SENSOR_SESSION);
                break;
            case "delete_session":
                // Records whatever session id is passed in.
                deletedSessions.add(args.getInt("0"));
                break;
            case "send_request":
                if (args.getInt("0") != SENSOR_SESSION) {
                    reply.putInt("status", -5);
                    break;
                }
                // Key "1" must hold a serialized sns_client_request_msg; bytes that don't parse
                // end in an AssertionError.
                SnsClient.sns_client_request_msg request = parse(args.getByteArray("1"));
                requests.add(request);
                // A 512 request is read as a SUID lookup. Its answer runs on a new thread, so it
                // arrives through the event callback after PerformTask has returned, as a hub
                // reply would.
                if (request.getMsgId() == 512) {
                    new Thread(() -> answerSuidLookup(request)).start();
                }
                break;
            default:
                // Any other function name gets status -6 and has no side effect.
                reply.putInt("status", -6);
        }
        return reply;
    }

    @Override
    public Bundle PerformTaskAsync(int sessionId, IQesdkFunctionType task, Bundle args, IQesdkCallBack listener) {
        Bundle reply = new Bundle();
        reply.putInt("status", 0);
        // Only the two registrations are accepted; a later registration replaces the stored
        // listener.
        if (task.getFunctionName().equals("register_event_callback")) {
            eventCallback = listener;
        } else if (task.getFunctionName().equals("register_error_callback")) {
            errorCallback = listener;
        } else {
            reply.putInt("status", -6);
        }
        return reply;
    }

    /** Sends one sns_client_event_msg from the ODP sensor holding the given events. */
    void emit(SnsClient.sns_client_event_msg.sns_client_event... events) {
        // Wraps all given events in one batch tagged with ODP_SUID, so a multi-event call arrives
        // as a single delivery, bytes under "0" and their length under "1".
        byte[] data = SnsClient.sns_client_event_msg.newBuilder().setSuid(ODP_SUID)
                .addAllEvents(Arrays.asList(events)).build().toByteArray();
        Bundle reply = new Bundle();
        reply.putInt("status", 0);
        reply.putByteArray("0", data);
        reply.putInt("1", data.length);
        eventCallback.onValues(null, reply);
    }

    void error(int errorCode) {
        // One error callback carrying SENSOR_SESSION under "0" and the code under "1".
        Bundle reply = new Bundle();
        reply.putInt("status", 0);
        reply.putInt("0", SENSOR_SESSION);
        reply.putInt("1", errorCode);
        errorCallback.onValues(null, reply);
    }

    private void answerSuidLookup(SnsClient.sns_client_request_msg request) {
        SnsSuid.sns_suid_req lookup;
        try {
            lookup = SnsSuid.sns_suid_req.parseFrom(request.getRequest().getPayload());
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
        // The answer echoes the requested data type and holds a SUID only for
        // on_device_personalization; any other lookup gets an empty SUID list.
        SnsSuid.sns_suid_event.Builder answer = SnsSuid.sns_suid_event.newBuilder().setDataType(lookup.getDataType());
        if (lookup.getDataType().equals("on_device_personalization")) {
            answer.addSuid(ODP_SUID);
        }
        // Sent as one 768 event with timestamp 1, the message id under which ProtobufAPI's SUID
        // decoding finds a SUID.
        emit(SnsClient.sns_client_event_msg.sns_client_event.newBuilder().setMsgId(768).setTimestamp(1L)
                .setPayload(answer.build().toByteString()).build());
    }

    private static SnsClient.sns_client_request_msg parse(byte[] data) {
        try {
            return SnsClient.sns_client_request_msg.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int getSessionId() {
        return QESDK_SESSION;
    }

    @Override
    public boolean checkGlobalInit() {
        return true;
    }

    @Override
    public int init(IQesdkEventCallBack eventCallBack) {
        // Throws instead of faking success, so any path that reaches a licensed init fails the
        // test at once.
        throw new AssertionError("the licensed init is not the test's to pass");
    }

    @Override
    public int init(String ssrName, IQesdkEventCallBack eventCallBack) {
        throw new AssertionError("the licensed init is not the test's to pass");
    }

    @Override
    public int init(String ssrName, int opcode, int subsystemId, IQesdkEventCallBack eventCallBack) {
        throw new AssertionError("the licensed init is not the test's to pass");
    }

    /**
     * Both deinit forms report 0.
     */
    @Override
    public int deinit(int opcode, int subsystemcode) {
        return 0;
    }

    @Override
    public int deinit() {
        return 0;
    }

    /**
     * These tests don't use the members below, which throw if reached.
     */
    @Override
    public Bundle PerformSingleTask(int sessionId, QesdkFunctionInfo functionInfo, Bundle args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle PerformSingleTaskAsync(int sessionId, QesdkFunctionInfo functionInfo, Bundle args, IQesdkCallBack listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public HashMap<Pair<String, Integer>, String[]> getSupportedAPI() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getSupportedApis() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Vector<String> getSupportedApinames(HashMap<Pair<String, Integer>, String[]> nestedHashMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IQesdkApiInfo getSupportedApiInfo() {
        throw new UnsupportedOperationException();
    }
}
