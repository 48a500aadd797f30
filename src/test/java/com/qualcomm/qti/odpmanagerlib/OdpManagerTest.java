/*
 * Tests OdpManager's init, startRequest, getUserAttributes, stopRequest and deinit, called in that
 * order, against FakeOdpSensorHub. setUp reads the manager's private sensorDataProvider by
 * reflection and installs the fake in it. It then sets the static init_count and gsession_id of
 * the session reference class to 1 and QESDK_SESSION, the state of a process that already holds a
 * licensed session. tearDown deinitializes if the manager is still up and sets both back to 0.
 * Because the manager is one process-wide instance, this reset keeps one test's session from
 * leaking into the next. Listener callbacks are stored in a Recorder for the assertions.
 */
package com.qualcomm.qti.odpmanagerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualcomm.qti.odpmanagerlib.api.ConfigParams;
import com.qualcomm.qti.odpmanagerlib.api.IOdpEventListener;
import com.qualcomm.qti.odpmanagerlib.api.OdpManager;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserAge;
import com.qualcomm.qti.odpmanagerlib.api.UserCurrentActivity;
import com.qualcomm.qti.odpmanagerlib.api.UserIntent;
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;
import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.sensors.SnsClient;
import com.qualcomm.qti.sensors.SnsClient.sns_client_event_msg.sns_client_event;
import com.qualcomm.qti.sensors.SnsOdp;
import com.qualcomm.qti.sensors.SnsSuid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OdpManager's calls as the mya ODP controller makes them. Past init the tests start behind the
 * licence check: the process already holds the licensed QESDK session (ODPManagerReference), played
 * with the sensor hub by FakeOdpSensorHub.
 */
@RunWith(RobolectricTestRunner.class)
public class OdpManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder listener = new Recorder();
    /**
     * A new fake for each test; setUp installs it into the shared manager's provider every time.
     */
    private final FakeOdpSensorHub hub = new FakeOdpSensorHub();
    private OdpManager manager;
    private OdpSensorDataProvider provider;

    @Before
    public void setUp() throws Exception {
        manager = OdpManager.getInstance(context);
        Field field = OdpManager.class.getDeclaredField("sensorDataProvider");
        field.setAccessible(true);
        // The provider is where the fake is swapped in, since the manager holds it in a private
        // field.
        provider = (OdpSensorDataProvider) field.get(manager);
        provider.setQesdkManager(hub);
        setSessionReference(1, FakeOdpSensorHub.QESDK_SESSION);
    }

    @After
    public void tearDown() throws Exception {
        // deinit throws IllegalStateException when the manager isn't initialized, as after a
        // failed init or a test's own deinit, so that case is absorbed.
        try {
            manager.deinit();
        } catch (IllegalStateException notInitialized) {
            // the test already took it down
        }
        setSessionReference(0, 0);
    }

    @Test
    public void initIsRefusedWithoutAValidLicence() throws Exception {
        // getInstance returns the same object on each call.
        assertSame(manager, OdpManager.getInstance(context));
        // A real platform instance, whose natives ShadowQesdkNative answers, replaces the fake.
        // With the reference reset to 0, init must pass a licence check that refuses every
        // licence.
        IQesdk platform = IQesdk.createInstance(context);
        assertNotNull(platform);
        provider.setQesdkManager(platform);
        setSessionReference(0, 0);

        // A null listener is rejected before any licence work, a refused licence gives "Invalid
        // license", and startRequest without a successful init gives "Service not initialized".
        assertEquals("Event Listener is invalid",
                assertThrows(IllegalArgumentException.class, () -> manager.init("licence", null)).getMessage());
        assertEquals("Invalid license",
                assertThrows(RuntimeException.class, () -> manager.init("licence", listener)).getMessage());
        assertEquals("Service not initialized",
                assertThrows(IllegalStateException.class, () -> manager.startRequest(new ConfigParams.Builder().build())).getMessage());
    }

    @Test
    public void initWithoutTheOdpSensorReportsServiceNotAvailable() throws Exception {
        hub.listsOdpSensor = false;

        assertEquals("Service not available",
                assertThrows(RuntimeException.class, () -> manager.init("licence", listener)).getMessage());
        // The failed init leaves the shared count at its preset 1 and sends no request to the hub.
        assertEquals(1, sessionReferenceCount());
        assertTrue(hub.requests.isEmpty());
    }

    @Test
    public void initLooksUpTheOdpSensorAndStartRequestsItsChanges() throws Exception {
        manager.init("licence", listener);

        // The first request is the SUID lookup: id 512, addressed to a fixed SUID low value pinned
        // here, asking for on_device_personalization with default-only and register-updates set.
        SnsClient.sns_client_request_msg lookup = hub.requests.get(0);
        assertEquals(512, lookup.getMsgId());
        assertEquals(Long.parseUnsignedLong("12370169555311111083"), lookup.getSuid().getSuidLow());
        SnsSuid.sns_suid_req suidReq = SnsSuid.sns_suid_req.parseFrom(lookup.getRequest().getPayload());
        assertEquals("on_device_personalization", suidReq.getDataType());
        assertTrue(suidReq.getDefaultOnly() && suidReq.getRegisterUpdates());

        // Called twice on purpose: the second start must send nothing, so the hub holds just the
        // lookup and one start request.
        manager.startRequest(new ConfigParams.Builder().build());
        manager.startRequest(new ConfigParams.Builder().build());

        assertEquals(2, hub.requests.size());
        // The start request targets ODP_SUID, the SUID the fake's lookup answer returned, and asks
        // for wakeup delivery.
        SnsClient.sns_client_request_msg onChange = hub.requests.get(1);
        assertEquals(515, onChange.getMsgId());
        assertEquals(FakeOdpSensorHub.ODP_SUID, onChange.getSuid());
        assertEquals(SnsClient.sns_client_delivery.SNS_CLIENT_DELIVERY_WAKEUP, onChange.getSuspConfig().getDeliveryType());
    }

    @Test
    public void sensorEventsReachTheListenerAndGetUserAttributes() throws Exception {
        manager.init("licence", listener);
        // Between init and startRequest, getUserAttributes is refused with "Service not started".
        assertEquals("Service not started",
                assertThrows(IllegalStateException.class, () -> manager.getUserAttributes()).getMessage());
        manager.startRequest(new ConfigParams.Builder().build());

        // One 771 event setting age, current activity and interests. The listener gets five
        // attributes in a fixed type order, including location type and fitness, which the event
        // leaves unset; the indexes below depend on that order.
        hub.emit(event(771, SnsOdp.sns_odp_user_attribute_event.newBuilder()
                .setAge(SnsOdp.sns_odp_user_age.newBuilder().setAge(SnsOdp.sns_odp_age.SNS_ODP_AGE_ADULT)
                        .setConfidence(SnsOdp.sns_odp_confidence.SNS_ODP_CONFIDENCE_HIGH))
                .setCurrentActivity(SnsOdp.sns_odp_user_current_activity.newBuilder()
                        .setActivity(SnsOdp.sns_odp_activity.SNS_ODP_ACTIVITY_WALK).setTimestamp(99L))
                .setInterests(SnsOdp.sns_odp_user_interest.newBuilder().addInterests(SnsOdp.sns_odp_interest_msg
                        .newBuilder().setInterest(SnsOdp.sns_odp_interest.SNS_ODP_INTEREST_TRAVEL)))
                .build().toByteArray()));

        List<OdpUserAttribute> attributes = listener.attributes.get(0);
        assertEquals(Arrays.asList(OdpUserAttribute.TYPE_LOCATION_TYPE, OdpUserAttribute.TYPE_AGE,
                OdpUserAttribute.TYPE_FITNESS, OdpUserAttribute.TYPE_CURRENT_ACTIVITY,
                OdpUserAttribute.TYPE_INTERESTS), types(attributes));
        UserAge age = (UserAge) attributes.get(1);
        assertEquals(UserAge.ADULT, age.getValue());
        assertEquals(OdpUserAttribute.CONFIDENCE_HIGH, age.getConfidence());
        assertEquals(UserCurrentActivity.WALK, ((UserCurrentActivity) attributes.get(3)).getValue());
        assertEquals(99L, ((UserCurrentActivity) attributes.get(3)).getTimestamp());
        assertEquals(UserInterests.TRAVEL, ((UserInterests) attributes.get(4)).getValue().get(0).getInterest());
        // getUserAttributes returns the same types, in the same order, as the last delivery.
        assertEquals(types(attributes), types(manager.getUserAttributes()));

        // A 772 intent event reaches onUserIntentEvent only.
        hub.emit(event(772, SnsOdp.sns_odp_user_intent_event.newBuilder()
                .setIntent(SnsOdp.sns_odp_intent.SNS_ODP_INTENT_TO_GO_HOME).setTimestamp(5L).build().toByteArray()));
        // an error code travels in the batch of an ODP event; types outside 1..6 are dropped
        hub.emit(event(773, SnsOdp.sns_odp_config_event.newBuilder().addUserAttributeTypes(3)
                        .addUserAttributeTypes(9).addUserAttributeTypes(5).build().toByteArray()),
                event(0x82, new byte[0]));

        assertEquals(1, listener.intents.size());
        assertEquals(UserIntent.INTENT_TO_GO_HOME, listener.intents.get(0).getValue());
        assertEquals(Arrays.asList(OdpUserAttribute.TYPE_AGE, OdpUserAttribute.TYPE_CURRENT_ACTIVITY), listener.types.get(0));
        assertEquals(Arrays.asList(IOdpEventListener.ERROR_SERVICE_DOWN), listener.errors);
        // Neither the intent event nor the config batch causes another attribute delivery.
        assertEquals(1, listener.attributes.size());
    }

    @Test
    public void aBatchOfSeveralOdpEventsReachesTheListenerOnce() throws Exception {
        manager.init("licence", listener);
        manager.startRequest(new ConfigParams.Builder().build());

        // Both events travel in one emit call, so each listener method must fire exactly once for
        // that batch.
        hub.emit(event(771, SnsOdp.sns_odp_user_attribute_event.newBuilder()
                        .setAge(SnsOdp.sns_odp_user_age.newBuilder().setAge(SnsOdp.sns_odp_age.SNS_ODP_AGE_ADULT))
                        .build().toByteArray()),
                event(772, SnsOdp.sns_odp_user_intent_event.newBuilder()
                        .setIntent(SnsOdp.sns_odp_intent.SNS_ODP_INTENT_TO_GO_HOME).setTimestamp(5L).build().toByteArray()));

        assertEquals(1, listener.attributes.size());
        assertEquals(1, listener.intents.size());
    }

    @Test
    public void stopRequestDisablesTheSensorAndDeinitReleasesTheSession() throws Exception {
        manager.init("licence", listener);
        manager.startRequest(new ConfigParams.Builder().build());
        // Init and start took the shared count from the preset 1 to 2; the deinit below brings it
        // back to 1.
        assertEquals(2, sessionReferenceCount());

        manager.stopRequest();

        // stopRequest sends one last request, id 10 to ODP_SUID; a second stop, with nothing
        // started, throws.
        SnsClient.sns_client_request_msg disable = hub.requests.get(hub.requests.size() - 1);
        assertEquals(10, disable.getMsgId());
        assertEquals(FakeOdpSensorHub.ODP_SUID, disable.getSuid());
        assertThrows(IllegalStateException.class, () -> manager.stopRequest());

        // After deinit, calls report "Service not initialized" and a second deinit throws.
        manager.deinit();

        assertEquals(1, sessionReferenceCount());
        assertEquals("Service not initialized",
                assertThrows(IllegalStateException.class, () -> manager.getUserAttributes()).getMessage());
        assertThrows(IllegalStateException.class, () -> manager.deinit());
    }

    @Test
    public void aSensorHubErrorIsReportedAndTakesTheServiceDown() throws Exception {
        manager.init("licence", listener);

        // Error code 3 goes through the registered error callback and reaches the listener as one
        // error.
        hub.error(3);

        assertEquals(1, listener.errors.size());
        // the provider deinitializes from its own thread shortly after
        String state = "";
        // Polls every 5 ms for up to 2 s until the asynchronous teardown shows; state starts
        // empty, so the assert below fails if the deadline passes first.
        for (long until = System.currentTimeMillis() + 2000; System.currentTimeMillis() < until; Thread.sleep(5)) {
            state = assertThrows(IllegalStateException.class, () -> manager.getUserAttributes()).getMessage();
            if (state.equals("Service not initialized")) {
                break;
            }
        }
        assertEquals("Service not initialized", state);
        // The teardown releases the reference that init took, leaving the preset 1.
        assertEquals(1, sessionReferenceCount());
    }

    /**
     * Every test event gets timestamp 1, and its payload bytes are copied into a ByteString.
     */
    private static sns_client_event event(int msgId, byte[] payload) {
        return sns_client_event.newBuilder().setMsgId(msgId).setTimestamp(1L)
                .setPayload(com.google.protobuf.ByteString.copyFrom(payload)).build();
    }

    private static List<Integer> types(List<OdpUserAttribute> attributes) {
        List<Integer> types = new ArrayList<>();
        for (OdpUserAttribute attribute : attributes) {
            types.add(attribute.getType());
        }
        return types;
    }

    private static Class<?> sessionReference() throws ClassNotFoundException {
        // Loaded by name at run time; its fields are static, so the calls below pass null
        // receivers.
        return Class.forName("com.qualcomm.qti.qesdk.QSH.ODPManagerReference");
    }

    private static void setSessionReference(int count, int session) throws Exception {
        // getField finds public fields only, so both must be public static fields of that class.
        Field initCount = sessionReference().getField("init_count");
        Field sessionId = sessionReference().getField("gsession_id");
        initCount.setAccessible(true);
        sessionId.setAccessible(true);
        initCount.setInt(null, count);
        sessionId.setInt(null, session);
    }

    private static int sessionReferenceCount() throws Exception {
        Field initCount = sessionReference().getField("init_count");
        initCount.setAccessible(true);
        return initCount.getInt(null);
    }

    /**
     * Stores each callback in arrival order for the assertions. Attribute lists are copied on
     * arrival, so the record keeps what was delivered even if the passed list changes later.
     */
    private static final class Recorder implements IOdpEventListener {
        final List<Integer> errors = new ArrayList<>();
        final List<List<OdpUserAttribute>> attributes = new ArrayList<>();
        final List<List<Integer>> types = new ArrayList<>();
        final List<UserIntent> intents = new ArrayList<>();

        @Override
        public void onErrorEvent(int errorCode) {
            errors.add(errorCode);
        }

        @Override
        public void onUserAttributeEvent(List<OdpUserAttribute> userAttributes) {
            attributes.add(new ArrayList<>(userAttributes));
        }

        @Override
        public void onUserAttributeTypeEvent(List<Integer> userAttributeTypes) {
            types.add(userAttributeTypes);
        }

        @Override
        public void onUserIntentEvent(UserIntent intent) {
            intents.add(intent);
        }
    }
}
