/*
 * Builds protobuf-encoded sensor-client request messages and decodes sensor-client event bytes,
 * with no mutable state. getDisableRequest and getOdpOnChangeRequest both call getEncodedRequest,
 * which wraps an empty sns_std_request in a sns_client_request_msg along with a target SUID, a
 * fixed suspend config and a message id. getSuidRequest builds the same envelope but fills the
 * inner request's payload with a serialized sns_suid_req and addresses it to the LOOKUP_SUID. On
 * the decode side, incoming bytes are parsed as a sns_client_event_msg, and the code either lists
 * every event's message id or pulls out the first SUID carried by a message-id-768 event.
 */
package com.qualcomm.qti.odpmanagerlib.utils;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.qualcomm.qti.sensors.SnsClient;
import com.qualcomm.qti.sensors.SnsStd;
import com.qualcomm.qti.sensors.SnsStdType;
import com.qualcomm.qti.sensors.SnsSuid;

import java.util.ArrayList;
import java.util.List;

public class ProtobufAPI {
    private static final String TAG = "ProtobufAPI";
    /**
     * The decimal value is larger than Long.MAX_VALUE, so parseUnsignedLong keeps its 64 bits in a
     * negative long; a plain long literal of this value would not compile.
     */
    private static final long LOOKUP_SUID = Long.parseUnsignedLong("12370169555311111083");
    private static final int DISABLE_REQUEST_MSG_ID = 10;

    static public SnsStdType.sns_std_suid decodeSuidEvent(byte[] eventData) {
        SnsStdType.sns_std_suid result =
                SnsStdType.sns_std_suid.newBuilder().setSuidHigh(0).setSuidLow(0).build();
        try {
            SnsClient.sns_client_event_msg event_msg = SnsClient.sns_client_event_msg.parseFrom(eventData);
            if (event_msg != null) {
                for (int i = 0; i < event_msg.getEventsCount(); i++) {
                    SnsClient.sns_client_event_msg.sns_client_event event = event_msg.getEvents(i);
                    // Only events with message id 768 are read as suid events; their payload bytes
                    // are parsed a second time as sns_suid_event.
                    if (event.getMsgId() == 768) {
                        SnsSuid.sns_suid_event suid_event = SnsSuid.sns_suid_event.parseFrom(event.getPayload());
                        List<SnsStdType.sns_std_suid> suid = suid_event.getSuidList();
                        // Stops at the first qualifying event and takes only the first SUID in its
                        // list; later events and extra SUIDs are ignored.
                        if (suid.size() > 0) {
                            result = suid.get(0);
                            break;
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "could not Decode suid event");
            // A parse failure is logged and then rethrown unchecked, so callers get an exception
            // rather than the zero SUID.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Builds a disable request for the given sensor encapsulated in a sns_client_request_msg
     * and returns it as an array of bytes
     *
     * @return The encoded request
     */
    static public byte[] getDisableRequest(SnsStdType.sns_std_suid devSuid) {
        return getEncodedRequest(DISABLE_REQUEST_MSG_ID, devSuid);
    }

    static private byte[] getEncodedRequest(int msgID, SnsStdType.sns_std_suid devSuid) {
        SnsStd.sns_std_request.Builder sns_std_request_builder_ = SnsStd.sns_std_request.newBuilder();
        // The inner request is built with no fields set, so the disable and on-change messages
        // carry no payload and differ only in SUID and message id.
        SnsStd.sns_std_request sns_std_request_ = sns_std_request_builder_.build();

        SnsClient.sns_client_request_msg.Builder sns_client_request_msg_builder_ = SnsClient.sns_client_request_msg.newBuilder();
        sns_client_request_msg_builder_ = sns_client_request_msg_builder_.setRequest(sns_std_request_);
        sns_client_request_msg_builder_ = sns_client_request_msg_builder_.setSuid(getSuidForEncoding(devSuid));
        sns_client_request_msg_builder_ = sns_client_request_msg_builder_.setSuspConfig(getSuspendConfigForEncoding());
        sns_client_request_msg_builder_ = sns_client_request_msg_builder_.setMsgId(msgID);
        SnsClient.sns_client_request_msg sns_client_request_msg_ = sns_client_request_msg_builder_.build();

        // Fields are set on the builder in order (request, SUID, suspend config, message id) and
        // then serialized in one step.
        return sns_client_request_msg_.toByteArray();
    }

    static public List<Integer> getEventMessageIds(byte[] eventData) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        try {
            SnsClient.sns_client_event_msg event_msg = SnsClient.sns_client_event_msg.parseFrom(eventData);
            if (event_msg != null) {
                for (int i = 0; i < event_msg.getEventsCount(); i++) {
                    SnsClient.sns_client_event_msg.sns_client_event event = event_msg.getEvents(i);
                    // Ids are added in event order and duplicates are kept; an event message with
                    // no events gives an empty list.
                    result.add(event.getMsgId());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "could not Decode Client Event");
            throw new RuntimeException(e);
        }
        return result;
    }

    // request for on change
    static public byte[] getOdpOnChangeRequest(SnsStdType.sns_std_suid devSuid) {
        return getEncodedRequest(515, devSuid);
    }

    /**
     * Builds a new sns_std_suid from the two halves so that the message gets its own SUID value.
     */
    static private SnsStdType.sns_std_suid getSuidForEncoding(SnsStdType.sns_std_suid devSuid) {
        SnsStdType.sns_std_suid.Builder sns_std_suid_builder_ = SnsStdType.sns_std_suid.newBuilder();
        sns_std_suid_builder_ = sns_std_suid_builder_.setSuidHigh(devSuid.getSuidHigh());
        sns_std_suid_builder_ = sns_std_suid_builder_.setSuidLow(devSuid.getSuidLow());
        return sns_std_suid_builder_.build();
    }

    /**
     * Builds a sns_suid_req encapsulated in a sns_client_request_msg and returns it as an array
     * of bytes
     *
     * @param dType The data_type of the data being requested
     * @return The encoded request
     */
    static public byte[] getSuidRequest(String dType) {
        SnsSuid.sns_suid_req suidReq;

        // Both the high and low halves are set to the same LOOKUP_SUID, and the request is
        // addressed to that SUID rather than to a device SUID.
        SnsStdType.sns_std_suid svcSuid =
                SnsStdType.sns_std_suid.newBuilder().setSuidHigh(LOOKUP_SUID).setSuidLow(LOOKUP_SUID).build();

        // The requested data type is carried as a string, with the default-only and
        // register-updates flags both set to true.
        SnsSuid.sns_suid_req.Builder builder = SnsSuid.sns_suid_req.newBuilder()
                .setDataType(dType)
                .setDefaultOnly(true)
                .setRegisterUpdates(true);

        suidReq = builder.build();

        // The lookup request is serialized into the inner request's payload bytes, unlike
        // getEncodedRequest, which leaves the payload empty.
        SnsStd.sns_std_request.Builder builderStd = SnsStd.sns_std_request.newBuilder()
                .setPayload(suidReq.toByteString());

        SnsStd.sns_std_request reqStd = builderStd.build();

        SnsClient.sns_client_request_msg.Builder reqMsgBuilder = SnsClient.sns_client_request_msg.newBuilder();
        SnsClient.sns_client_request_msg clientMsg = reqMsgBuilder.setRequest(reqStd)
                .setSuid(getSuidForEncoding(svcSuid))
                .setSuspConfig(getSuspendConfigForEncoding())
                .setMsgId(512)
                .build();
        return clientMsg.toByteArray();
    }

    /**
     * Every outgoing request shares this config: the APSS client processor and wakeup delivery.
     */
    static private SnsClient.sns_client_request_msg.suspend_config getSuspendConfigForEncoding() {
        SnsClient.sns_client_request_msg.suspend_config.Builder sns_client_request_msg_suspend_config_builder_ = SnsClient.sns_client_request_msg.suspend_config.newBuilder();
        sns_client_request_msg_suspend_config_builder_ = sns_client_request_msg_suspend_config_builder_.setClientProcType(SnsStdType.sns_std_client_processor.SNS_STD_CLIENT_PROCESSOR_APSS);
        sns_client_request_msg_suspend_config_builder_ = sns_client_request_msg_suspend_config_builder_.setDeliveryType(SnsClient.sns_client_delivery.SNS_CLIENT_DELIVERY_WAKEUP);
        return sns_client_request_msg_suspend_config_builder_.build();
    }
}
