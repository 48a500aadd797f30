/*
 * Feeds hand-built sns_client_event_msg batches to ProtobufAPI's two decoders. decodeSuidEvent
 * looks for a SUID inside the batch's 768 events. getEventMessageIds lists every event's message
 * id in batch order, duplicates kept, and throws on bytes that don't parse.
 */
package com.qualcomm.qti.odpmanagerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.qualcomm.qti.odpmanagerlib.utils.ProtobufAPI;
import com.qualcomm.qti.sensors.SnsClient;
import com.qualcomm.qti.sensors.SnsClient.sns_client_event_msg.sns_client_event;
import com.qualcomm.qti.sensors.SnsStdType;
import com.qualcomm.qti.sensors.SnsSuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Decoding rules of the sensor event batches ODP reads. */
@RunWith(RobolectricTestRunner.class)
public class ProtobufAPITest {
    private static final SnsStdType.sns_std_suid SUID =
            SnsStdType.sns_std_suid.newBuilder().setSuidLow(3L).setSuidHigh(4L).build();

    @Test
    public void suidComesFromTheFirstSuidEventThatCarriesOne() {
        // The events around the 768s and the first 768 event, which has no SUID, are skipped; only
        // the second 768 event's SUID is returned.
        byte[] batch = SnsClient.sns_client_event_msg.newBuilder().setSuid(SUID)
                .addEvents(event(771, ByteString.copyFrom(new byte[]{1, 2})))
                .addEvents(event(768, SnsSuid.sns_suid_event.newBuilder().setDataType("x").build().toByteString()))
                .addEvents(event(768, SnsSuid.sns_suid_event.newBuilder().setDataType("x").addSuid(SUID).build().toByteString()))
                .addEvents(event(771, ByteString.EMPTY))
                .build().toByteArray();

        assertEquals(SUID, ProtobufAPI.decodeSuidEvent(batch));
        assertEquals(Arrays.asList(771, 768, 768, 771), ProtobufAPI.getEventMessageIds(batch));
    }

    @Test
    public void batchesWithoutASuidOrMalformedGiveZeroOrThrow() {
        // The batch header carries SUID, yet with no 768 event the result has low and high both 0,
        // so the header is not where the SUID is read.
        byte[] noSuid = SnsClient.sns_client_event_msg.newBuilder().setSuid(SUID)
                .addEvents(event(772, ByteString.EMPTY)).build().toByteArray();

        SnsStdType.sns_std_suid none = ProtobufAPI.decodeSuidEvent(noSuid);
        assertEquals(0L, none.getSuidLow());
        assertEquals(0L, none.getSuidHigh());
        // Two bytes that don't parse as a batch make getEventMessageIds throw a RuntimeException.
        assertThrows(RuntimeException.class, () -> ProtobufAPI.getEventMessageIds(new byte[]{0x0a, 0x7f}));
    }

    private static sns_client_event event(int msgId, ByteString payload) {
        return sns_client_event.newBuilder().setMsgId(msgId).setTimestamp(1L).setPayload(payload).build();
    }
}
