/*
 * Connects an on-device personalization (ODP) sensor, reached through an ODPManager session, to a
 * single app listener. init checks the sensor list for the ODP data type, opens a session,
 * registers event and error callbacks, and then blocks for up to 2000 ms waiting for the sensor's
 * SUID; startSensorRequest and stopSensorRequest turn reporting on and off using that SUID.
 * Incoming envelopes are split by message id: a SUID reply wakes the waiting init, while
 * attribute, intent and attribute-type events are decoded into shared fields and passed to the
 * listener. Attribute delivery is held back while a reverse-geocoding lookup for a new location is
 * pending, and each delivered attribute replaces the cached attribute of the same type. A session
 * error is reported to the listener and then triggers a deinit on another thread, which resets the
 * state.
 */
package com.qualcomm.qti.odpmanagerlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.qualcomm.qti.odpmanagerlib.api.ConfigParams;
import com.qualcomm.qti.odpmanagerlib.api.IOdpEventListener;
import com.qualcomm.qti.odpmanagerlib.api.OdpUserAttribute;
import com.qualcomm.qti.odpmanagerlib.api.UserAge;
import com.qualcomm.qti.odpmanagerlib.api.UserCurrentActivity;
import com.qualcomm.qti.odpmanagerlib.api.UserFitness;
import com.qualcomm.qti.odpmanagerlib.api.UserIntent;
import com.qualcomm.qti.odpmanagerlib.api.UserInterests;
import com.qualcomm.qti.odpmanagerlib.api.UserLocation;
import com.qualcomm.qti.odpmanagerlib.api.UserLocationType;
import com.qualcomm.qti.odpmanagerlib.utils.ProtobufAPI;
import com.qualcomm.qti.qesdk.QSH.ODPManager;
import com.qualcomm.qti.qesdk.QesdkStatusException;
import com.qualcomm.qti.qesdkIntf.IQesdk;
import com.qualcomm.qti.sensors.SnsClient.sns_client_event_msg;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_activity;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_age;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_confidence;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_config_event;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_fitness;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_location_type;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_attribute_event;
import com.qualcomm.qti.sensors.SnsOdp.sns_odp_user_intent_event;
import com.qualcomm.qti.sensors.SnsStdType;
import com.qualcomm.qti.sensors.SnsSuid.sns_suid_event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

/*
 * Acts as a bridge for the apps, qesdk and the sensor sdk
 * */
public class OdpSensorDataProvider {
    /**
     * Set to true only as the last step of a successful init and cleared by cleanupAllStates;
     * every public method except init checks it.
     */
    private boolean initialized;
    /**
     * Attribute type codes whose results are still pending; created lazily by addToWaiting and
     * reset to null on cleanup. While it is non-empty, attribute batches are not delivered.
     */
    List<Integer> waitForData;
    /**
     * Monitor that sendSuidRequestAndWait waits on and updateSuid notifies.
     */
    final Object waitForSuid = new Object();
    public static final int QESDK_SENSOR_OPCODE = 17;
    public static final int QESDK_MANAGER_OPCODE = 0;
    public static final String ODP_DATATYPE = "on_device_personalization";
    public static final int SUID_WAIT_TIME_MS = 2000;
    /**
     * Negative init results that getInitFailedMessage maps to user-facing text; any other negative
     * value becomes "Unknown Error".
     */
    private final int LICENSE_NOT_FOUND = -1;
    private final int LICENSE_INVALID = -2;
    private final int SERVICE_ID_NOT_SUPPPORTED = -3;
    private final int TRANSPORT_ERROR = -4;
    private static String TAG = "ODP_MANAGER";
    private IQesdk qesdkManager;
    private ODPManager odpManager1;
    /**
     * getOdpSuid treats this value as resolved only when at least one half is non-zero, so it is
     * reset to zero before each lookup and on cleanup.
     */
    private SnsStdType.sns_std_suid odpSuid;
    private int qesdkSessionId;
    private Context context;
    /**
     * Last raw coordinates seen. addressDetails is filled once geocoding succeeds, and the field
     * is set to null after a failure so that the next event starts a new lookup.
     */
    private DspLocation lastKnownLocation;
    /**
     * Holds at most one attribute per type, and the newest delivery replaces the older one; see
     * saveAttributesToCache.
     */
    private List<OdpUserAttribute> attributeCache;
    private boolean requestStarted;
    /**
     * A value of -1 means no session is open.
     */
    private int sensorSessionId = -1;
    IOdpEventListener registeredListener;
    /**
     * Replaced by each 771 event; a successful geocoder callback appends the resolved location to
     * whichever list is current at that moment.
     */
    private List<OdpUserAttribute> recentAttributes;
    /**
     * Type codes from the latest 773 event; getDefaultAttributes uses them to build placeholders.
     */
    private List<Integer> recentAttributeTypes;
    private UserIntent recentUserIntent;
    /**
     * Non-null while an asynchronous deinit is pending, which stops a second error from starting
     * another thread.
     */
    private Thread errorHandlerThread;
    private int errorCode;
    private String license;
    private List<String> availableSensorList;

    /**
     * Only creates the IQesdk instance; no session or ODPManager exists until init or
     * setQesdkManager.
     */
    public OdpSensorDataProvider(Context context) {
        this.context = context;
        qesdkManager = IQesdk.createInstance(context);
        odpSuid = SnsStdType.sns_std_suid.newBuilder().setSuidHigh(0).setSuidLow(0).build();
    }


    /**
     * Both the activity and its confidence go through SensorDataConverter, while the sensor
     * timestamp is passed through unchanged.
     */
    private UserCurrentActivity getUserActivity(sns_odp_user_attribute_event event) {
        int activityType;
        sns_odp_activity uAct = event.getCurrentActivity().getActivity();
        sns_odp_confidence confidence = event.getCurrentActivity().getConfidence();
        long timestamp = event.getCurrentActivity().getTimestamp();

        activityType = SensorDataConverter.covertUserActivity(uAct);
        int confidenceValue = SensorDataConverter.convertConfidence(confidence);
        return new UserCurrentActivity(activityType, confidenceValue, timestamp);
    }

    /**
     * Unlike activity and location type, the age result carries no timestamp.
     */
    private UserAge getUserAge(sns_odp_user_attribute_event event) {
        int ageType;
        sns_odp_age uAge = event.getAge().getAge();
        sns_odp_confidence confidence = event.getAge().getConfidence();
        ageType = SensorDataConverter.convertUserAge(uAge);
        int confidenceValue = SensorDataConverter.convertConfidence(confidence);
        return new UserAge(ageType, confidenceValue);
    }

    private UserFitness getUserFitness(sns_odp_user_attribute_event event) {
        int type;
        sns_odp_fitness uFit = event.getFitness().getFitness();
        type = SensorDataConverter.convertFitnessLevel(uFit);
        return new UserFitness(type);
    }

    /**
     * Converts every interest entry in sensor order; an empty list still produces a UserInterests
     * wrapping an empty list.
     */
    private UserInterests getUserInterests(sns_odp_user_attribute_event event) {
        List<UserInterests.UserInterest> interestList = new ArrayList<>();
        int interestCount = event.getInterests().getInterestsCount();
        for (int index = 0; index < interestCount; index++) {
            int interest = SensorDataConverter.convertInterest(
                    event.getInterests().getInterests(index).getInterest());
            UserInterests.UserInterest interestInfo = new UserInterests.UserInterest(interest);
            interestList.add(interestInfo);
        }
        return new UserInterests(interestList);
    }

    /**
     * Returns null when there are fewer than two dimensions, when the coordinates match but no
     * address has been resolved yet, or when the coordinates are new. In the last case it starts a
     * lookup whose callback adds the location later. Matching coordinates with a known address
     * reuse it without a new lookup.
     */
    private UserLocation getUserLocation(sns_odp_user_attribute_event event) {
        List<Integer> locationDimension = event.getLocation().getDimensionList();
        if (locationDimension.size() < 2) {
            return null;
        }
        DspLocation tempLocation = new DspLocation(locationDimension.get(0), // assuming that 1st dimesnion is lat
                locationDimension.get(1), // and second is longitude
                event.getLocation().getTimestamp());
        // equals returns false for null, so the first location event after init, cleanup or a
        // failed lookup always takes the lookup branch.
        if (tempLocation.equals(lastKnownLocation)) {
            if (lastKnownLocation.addressDetails == null) {
                return null;
            } else {
                // The timestamp comes from the event that first reported these coordinates,
                // because lastKnownLocation is not replaced on a match.
                return getLocationFromAddress(lastKnownLocation.addressDetails,
                        lastKnownLocation.timestamp);
            }
        } else {
            lastKnownLocation = tempLocation;
            // Raw dimensions are degrees scaled by 10^7; for example, 377749000 becomes 37.7749.
            getLocationDetails(lastKnownLocation.dim1 / Math.pow(10, 7),
                    lastKnownLocation.dim2 / Math.pow(10, 7));
            return null;
        }
    }

    /**
     * Skips duplicates, so a single removeFromWaiting call fully clears a type.
     */
    private void addToWaiting(int i) {
        if (waitForData == null) {
            waitForData = new ArrayList<>();
        }
        if (!waitForData.contains(i))
            waitForData.add(i);
    }

    private boolean shouldWait() {
        if (waitForData != null && !waitForData.isEmpty()) return true;
        return false;
    }

    /**
     * The listener overload of getFromLocation is a newer platform API, hence the lint
     * suppression. If no geocoder is present, nothing is marked as waiting, so attributes flow on
     * without a location.
     */
    @SuppressLint("NewApi")
    private void getLocationDetails(Double lat, Double lon) {
        if (!Geocoder.isPresent()) {
            android.util.Log.e(TAG, "Geocoder Implementation not present");
            lastKnownLocation = null;
            return;
        }
        android.util.Log.d(TAG, "Geocoder Present");
        Geocoder locationCoder = new Geocoder(context, Locale.getDefault());
        // Both callbacks compare this captured reference by identity. A result for coordinates
        // that were superseded, or cleared by cleanup or a failure, is therefore dropped.
        final DspLocation requestedLocation = lastKnownLocation;
        // attributes are held back until the geocoder answers for the location (type 1)
        addToWaiting(1);
        // Asks for at most one address; the answer arrives later through the listener rather than
        // as a return value.
        locationCoder.getFromLocation(lat, lon, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> list) {
                if (requestedLocation != lastKnownLocation) {
                    return;
                }
                // The wait is released before the result is examined, so an empty answer also lets
                // the held batch go out.
                removeFromWaiting(1);
                if (list == null || list.isEmpty()) {
                    android.util.Log.e(TAG, "onGeocode: Unable to get Location");
                    lastKnownLocation = null;
                } else {
                    Address locationAddress = list.get(0);
                    lastKnownLocation.addressDetails = locationAddress;
                    UserLocation location = getLocationFromAddress(locationAddress,
                            lastKnownLocation.timestamp);
                    // The location joins the batch decoded from the latest 771 event and is
                    // delivered with it by the call below.
                    recentAttributes.add(location);
                    android.util.Log.d(TAG, "onGeocode: Timestamp, Location  " + location.getTimestamp() + " , " + location.getValue());
                }
                // Sends only if no other type is still pending.
                checkAndSendUserAttributes();
            }

            @Override
            public void onError(String s) {
                if (requestedLocation != lastKnownLocation) {
                    return;
                }
                removeFromWaiting(1);
                // The batch goes out without a location, and the coordinates are then forgotten so
                // that the same position triggers a fresh lookup.
                checkAndSendUserAttributes();
                lastKnownLocation = null;
                android.util.Log.e(TAG, "Geocoder Error " + s);
            }
        });
    }

    /**
     * The common delivery step for handleSensorData and both geocoder callbacks: it notifies the
     * listener, logs, and then merges the batch into the cache.
     */
    private void checkAndSendUserAttributes() {
        if (shouldWait()) return;
        registeredListener.onUserAttributeEvent(recentAttributes);
        logOutputAttributeEvent(recentAttributes);
        saveAttributesToCache(recentAttributes);
    }

    /**
     * The code looks up the position first because List.remove(int) removes by index; passing the
     * type code directly would remove the wrong element.
     */
    private void removeFromWaiting(int i) {
        int index = waitForData.indexOf(i);
        if (index != -1) {
            waitForData.remove(index);
        }
    }

    /**
     * Uses the locality, admin area and country code of the address; the Address getters may
     * return null for any of them.
     */
    private UserLocation getLocationFromAddress(Address addressDetails, long timestamp) {
        String city = addressDetails.getLocality();
        String state = addressDetails.getAdminArea();
        String country = addressDetails.getCountryCode();
        UserLocation userLocation = new UserLocation(city, state, country, timestamp);
        return userLocation;
    }

    /**
     * Raw scaled coordinates and their timestamp; the address is attached once reverse geocoding
     * succeeds.
     */
    public static class DspLocation {
        long dim1;
        long dim2;
        long timestamp;
        Address addressDetails;

        public DspLocation(long dim1, long dim2, long timestamp) {
            this.dim2 = dim2;
            this.dim1 = dim1;
            this.timestamp = timestamp;
        }

        /**
         * Compares only dim1 and dim2, so the same coordinates with a different timestamp count as
         * equal. A subclass instance never matches.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null) {
                if (o.getClass() == DspLocation.class) {
                    DspLocation createdObject = (DspLocation) o;
                    if (createdObject.dim1 == this.dim1 && createdObject.dim2 == this.dim2) {
                        return true;
                    } else return false;
                } else {
                    return false;
                }
            } else return false;
        }
    }

    private UserLocationType getUserLocationType(sns_odp_user_attribute_event event) {
        int locationType;
        sns_odp_location_type locType = event.getLocationType().getLocationType();
        sns_odp_confidence confidence = event.getLocationType().getConfidence();
        long timestamp = event.getLocationType().getTimestamp();

        locationType = SensorDataConverter.covertUserLocationType(locType);
        int confidenceValue = SensorDataConverter.convertConfidence(confidence);

        return new UserLocationType(locationType, confidenceValue, timestamp);
    }

    /**
     * Always produces five entries in a fixed order (location type, age, fitness, activity,
     * interests), using a default object for any field that is absent. A location is added sixth
     * only when it is already resolved; for example, an event carrying only age yields a real
     * UserAge plus four defaults.
     */
    private List<OdpUserAttribute> convertOdpEvent(sns_odp_user_attribute_event evt) {
        List<OdpUserAttribute> result = new ArrayList<>();
        if (evt.hasLocationType()) {
            result.add(getUserLocationType(evt));
        } else result.add(new UserLocationType());
        if (evt.hasAge()) {
            result.add(getUserAge(evt));
        } else result.add(new UserAge());
        if (evt.hasFitness()) {
            result.add(getUserFitness(evt));
        } else result.add(new UserFitness());
        if (evt.hasCurrentActivity()) {
            result.add(getUserActivity(evt));
        } else result.add(new UserCurrentActivity());
        if (evt.hasInterests()) {
            result.add(getUserInterests(evt));
        } else result.add(new UserInterests());
        // getUserLocation may start a lookup and mark type 1 as waiting, which holds this whole
        // batch until the geocoder answers.
        if (evt.hasLocation()) {
            UserLocation location = getUserLocation(evt);
            if (location != null) {
                result.add(location);
            }
        }

        return result;
    }

    /**
     * Builds one default object per type code from the last 773 event, in that order. Codes
     * outside 1 to 6 are skipped, and the result is an empty list if no 773 event has arrived yet.
     */
    private List<OdpUserAttribute> getDefaultAttributes() {
        List<OdpUserAttribute> attributeList = new ArrayList<>();
        if (recentAttributeTypes == null) return attributeList;
        for (Integer type : recentAttributeTypes) {
            switch (type) {
                case 1: {
                    attributeList.add(new UserLocation());
                    break;
                }
                case 2: {
                    attributeList.add(new UserLocationType());
                    break;
                }
                case 3: {
                    attributeList.add(new UserAge());
                    break;
                }
                case 4: {
                    attributeList.add(new UserFitness());
                    break;
                }
                case 5: {
                    attributeList.add(new UserCurrentActivity());
                    break;
                }
                case 6: {
                    attributeList.add(new UserInterests());
                    break;
                }
            }
        }
        return attributeList;
    }

    /**
     * TRANSPORT_ERROR and SERVICE_ID_NOT_SUPPPORTED share one message, and so do the two license
     * codes.
     */
    private String getInitFailedMessage(int initRes) {
        String message = "Unknown Error";
        switch (initRes) {
            case LICENSE_NOT_FOUND:
            case LICENSE_INVALID:
                message = "Invalid license";
                break;
            case TRANSPORT_ERROR:
            case SERVICE_ID_NOT_SUPPPORTED:
                message = "Service not available";
                break;
        }
        return message;
    }

    // message ids: 771 user attributes, 772 user intent, 773 attribute types
    private List<Integer> decodeEvent(byte[] data) {
        // Returns every message id in envelope order, including ones it does not decode. Each
        // decoded payload overwrites its recent* field, so if one envelope holds two 771 events,
        // only the last survives. If the envelope itself fails to parse, the list is empty.
        List<Integer> eventMessageIds = new ArrayList<>();
        try {
            sns_client_event_msg eventData = sns_client_event_msg.parseFrom(data);
            for (int index = 0; index < eventData.getEventsCount(); index++) {
                int msgId = eventData.getEvents(index).getMsgId();
                eventMessageIds.add(msgId);
                if (msgId == 771) {
                    recentAttributes = decodeOdpAttributeEvent(eventData.getEvents(index).getPayload().toByteArray());
                }
                if (msgId == 772) {
                    recentUserIntent = decodeUserIntentEvent(eventData.getEvents(index).getPayload().toByteArray());
                }
                if (msgId == 773) {
                    // Parse errors from the 772 and 773 payloads arrive as RuntimeException, which
                    // the catch below does not intercept, so they propagate to the event callback.
                    recentAttributeTypes = decodeConfigEvent(eventData.getEvents(index).getPayload().toByteArray());
                }
            }

        } catch (InvalidProtocolBufferException e) {
            android.util.Log.e(TAG, "Invalid Event from client::  " + e.toString());

            e.printStackTrace();
        }
        return eventMessageIds;
    }

    private List<OdpUserAttribute> decodeOdpAttributeEvent(byte[] data) {
        sns_odp_user_attribute_event attr = null;
        try {
            attr = sns_odp_user_attribute_event.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "ODP event parse failed" + e.toString());
            e.printStackTrace();
        }
        return convertOdpEvent(attr);
    }

    /**
     * Wraps a parse failure in an unchecked exception instead of returning a fallback value.
     */
    private List<Integer> decodeConfigEvent(byte[] data) {
        try {
            sns_odp_config_event result = sns_odp_config_event.parseFrom(data);
            return SensorDataConverter.convertUserConfigEvent(result);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    private SnsStdType.sns_std_suid decodeSUIDEvent(byte[] data) {
        SnsStdType.sns_std_suid suid = null;
        try {
            sns_suid_event suidEvent = sns_suid_event.parseFrom(data);
            suid = suidEvent.getSuid(0);
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "Suid decode failed");
        }
        Log.d(TAG, "suidlow: " + suid.getSuidLow());
        Log.d(TAG, "suidHigh: " + suid.getSuidHigh());
        return suid;
    }

    private UserIntent decodeUserIntentEvent(byte[] data) {
        try {
            sns_odp_user_intent_event intent = sns_odp_user_intent_event.parseFrom(data);
            return SensorDataConverter.convertUserIntent(intent);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For each new attribute, removes the first cached entry with the same type and appends the
     * new one, keeping one entry per type. For example, [Age, Fitness] plus [Age'] gives [Fitness,
     * Age'].
     */
    private void saveAttributesToCache(List<OdpUserAttribute> attributes) {
        if (attributeCache == null) {
            attributeCache = new ArrayList<>();
        }
        for (OdpUserAttribute createdAttribute : attributes) {
            int foundIndex = IntStream.range(0, attributeCache.size())
                    .filter(index -> isSameAttributeType(createdAttribute, index))
                    .findFirst()
                    .orElse(-1);
            if (foundIndex >= 0) {
                attributeCache.remove(foundIndex);
            }
            attributeCache.add(createdAttribute);
        }
    }

    /**
     * Matches on getType() alone, so the value and timestamp do not matter.
     */
    private boolean isSameAttributeType(OdpUserAttribute createdAttribute, int index) {
        return attributeCache.get(index).getType() == createdAttribute.getType();
    }

    /**
     * Reports in a fixed order: attributes, error, intent, then attribute types. A batch held by a
     * pending lookup is skipped here and is sent later from the geocoder callback.
     */
    private void handleSensorData(byte[] data) {
        List<Integer> eventMessageIds = decodeEvent(data);
        if (shouldReportEvent(eventMessageIds)) {
            checkAndSendUserAttributes();
        }
        if (shouldReportError(eventMessageIds)) {
            registeredListener.onErrorEvent(errorCode);
        }
        if (shouldReportUserIntent(eventMessageIds)) {
            logOutputIntent(recentUserIntent);
            registeredListener.onUserIntentEvent(recentUserIntent);
        }
        if (shouldReportUserAttributeTypeEvent(eventMessageIds)) {
            android.util.Log.d(TAG, "Sending user attribute type event");
            registeredListener.onUserAttributeTypeEvent(recentAttributeTypes);
        }
    }

    private boolean shouldReportUserIntent(List<Integer> eventMessageIds) {
        return eventMessageIds.stream().anyMatch(OdpSensorDataProvider::matchesUserIntent);
    }

    private boolean shouldReportError(List<Integer> eventMessageIds) {
        return eventMessageIds.stream().anyMatch(OdpSensorDataProvider::matchesErrorCode130);
    }

    private boolean shouldReportEvent(List<Integer> eventMessageIds) {
        return eventMessageIds.stream().anyMatch(OdpSensorDataProvider::matchesEventAttribute) &&
                !shouldWait();
    }

    private boolean shouldReportUserAttributeTypeEvent(List<Integer> eventMessageIds) {
        return eventMessageIds.stream().anyMatch(OdpSensorDataProvider::matchesUserAttributeType);
    }

    /**
     * 0x82 is 130 in decimal.
     */
    private static boolean matchesErrorCode130(Integer message) {
        return message == 0x82;
    }

    private static boolean matchesUserIntent(Integer message) {
        return message == 772;
    }

    private static boolean matchesEventAttribute(Integer message) {
        return message == 771;
    }

    private static boolean matchesUserAttributeType(Integer message) {
        return message == 773;
    }

    private void logOutputIntent(UserIntent intent) {
        android.util.Log.d(TAG, "Sending user intent event :" + intent.toString());
    }

    private void logOutputAttributeEvent(List<OdpUserAttribute> attributes) {
        android.util.Log.d(TAG, "Sending Attributes : ");
        for (OdpUserAttribute attr : attributes) {
            android.util.Log.d(TAG, attr.toString());
        }
    }

    /**
     * The SUID is assigned before notifying so that the woken init thread reads the new value.
     * notifyAll needs the monitor, which the waiter releases only while it waits.
     */
    private void updateSuid(SnsStdType.sns_std_suid suid) {
        odpSuid = suid;
        synchronized (waitForSuid) {
            waitForSuid.notifyAll();
        }
    }

    /**
     * The callback's arg is ignored. The listener hears the error before the session is torn down.
     */
    private void handleRegisteredError(int error, int arg) {
        registeredListener.onErrorEvent(error);
        android.util.Log.d(TAG, "received error  " + error);
        sendDeinitFromAnotherThread();
    }

    /**
     * deinit runs on a separate thread after a 10 ms sleep, outside the error callback's own call.
     * The thread starts only when the provider is initialized and no other teardown is pending. An
     * IllegalStateException from a deinit that has already happened is only logged.
     */
    private void sendDeinitFromAnotherThread() {
        if (errorHandlerThread == null && initialized) {
            android.util.Log.d(TAG, "Starting error handler thread");
            errorHandlerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    try {
                        deinit();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, e.getMessage());
                    }
                    errorHandlerThread = null;
                }
            });
            errorHandlerThread.start();
        }
    }

    // message ids: 768 SUID event, 771/772/773 ODP events
    private void handleRegisteredEvent(byte[] data, int arg) {
        // Works on its own copy of the callback buffer for all later decoding.
        byte[] eventBytes = Arrays.copyOf(data, data.length);
        boolean odpHandled = false;
        // handleSensorData already walks every id in the envelope, so odpHandled limits it to one
        // call per envelope even when several ODP events are present.
        for (int msgId : ProtobufAPI.getEventMessageIds(eventBytes)) {
            switch (msgId) {
                case 768: {
                    // Wakes the init thread blocked in sendSuidRequestAndWait.
                    updateSuid(ProtobufAPI.decodeSuidEvent(eventBytes));
                    android.util.Log.d(TAG, "Version : 0.3.8 Suid Low , Suid High   " + odpSuid.getSuidHigh() + " " + odpSuid.getSuidLow());
                    break;
                }
                case 771:
                case 773:
                case 772: {
                    android.util.Log.d(TAG, "received ODP event " + msgId);
                    if (!odpHandled) {
                        handleSensorData(eventBytes);
                        odpHandled = true;
                    }
                    break;
                }
                default: {
                    android.util.Log.d(TAG, "received UNKNOWN event " + msgId);
                    break;
                }
            }
        }
    }

    /**
     * Static, and only logs; init results are taken from the return value of init instead.
     */
    private static void handleInitSensorCallback(int opcode, int[] args) {
        if ((opcode == QESDK_SENSOR_OPCODE) || (opcode == QESDK_MANAGER_OPCODE)) {
            android.util.Log.e(TAG, "CB in init called with sensor opcode");
        }
    }

    /**
     * Opens a session and registers both callbacks, deleting the session if registration fails,
     * and then requests the SUID. It returns true only if a non-zero SUID arrived within the wait
     * time.
     */
    private boolean getOdpSuid() {
        try {
            sensorSessionId = odpManager1.create_session();
            if (sensorSessionId == -1) {
                Log.e(TAG, "Create Session failed");
                return false;
            }
        } catch (QesdkStatusException e) {
            Log.e(TAG, "Exception in create Session failed");
            Log.e(TAG, e.getMessage());
            return false;
        }
        try {
            registerListeners();
        } catch (QesdkStatusException e) {
            Log.e(TAG, e.getMessage());
            Log.e(TAG, "Register listener failed");
            try {
                odpManager1.delete_session(sensorSessionId);
                sensorSessionId = -1;
            } catch (QesdkStatusException ex) {
                Log.e(TAG, ex.getMessage());
            }
            return false;
        }

        sendSuidRequestAndWait();
        return odpSuid.getSuidHigh() != 0 || odpSuid.getSuidLow() != 0;
    }

    /**
     * Zeroing the SUID first ensures that only a reply to this request can make getOdpSuid
     * succeed. Sending while holding the monitor means the reply's notify cannot run until wait
     * releases the lock, so it cannot be missed. The method returns on either notify or timeout.
     */
    private void sendSuidRequestAndWait() {
        odpSuid = SnsStdType.sns_std_suid.newBuilder().setSuidHigh(0).setSuidLow(0).build();
        synchronized (waitForSuid) {
            try {
                byte[] suidRequestData = ProtobufAPI.getSuidRequest(ODP_DATATYPE);
                odpManager1.send_request(sensorSessionId, suidRequestData);
                waitForSuid.wait(SUID_WAIT_TIME_MS);
            } catch (QesdkStatusException | InterruptedException e) {
                Log.e(TAG, "Interrupted or QesdkStatusException " + e.getMessage());
            }
        }
    }

    /**
     * Logs the list, or "NULL" if there is none. It returns true only if some entry equals
     * ODP_DATATYPE exactly, and a QesdkStatusException counts as unavailable.
     */
    private boolean isOdpAvailable() {
        try {
            availableSensorList = odpManager1.get_sensors_list();
            String stlist = "NULL";
            if (availableSensorList != null) {
                stlist = String.join(",", availableSensorList);
            }
            android.util.Log.d(TAG, "Got sensor list " + stlist);
            if (availableSensorList != null && availableSensorList.stream().anyMatch(OdpSensorDataProvider::matchesOdpDatatype))
                return true;
            else return false;
        } catch (QesdkStatusException e) {
        }
        return false;
    }

    private static boolean matchesOdpDatatype(String type) {
        return type.equals(ODP_DATATYPE);
    }

    /**
     * Clearing lastKnownLocation also makes any geocoder answer still in flight drop itself,
     * because of the identity check.
     */
    private void cleanupAllStates() {
        initialized = false;
        sensorSessionId = -1;
        requestStarted = false;
        odpManager1 = null;
        registeredListener = null;
        attributeCache = null;
        odpSuid = SnsStdType.sns_std_suid.newBuilder().setSuidHigh(0).setSuidLow(0).build();
        lastKnownLocation = null;
        waitForData = null;
    }

    /**
     * Throws if not initialized. Exceptions from the manager's deinit are only logged, so the
     * local state is reset in every case.
     */
    public void deinit() {
        if (!initialized)
            throw new IllegalStateException("Service not initialized");
        try {
            odpManager1.deinit();
        } catch (Exception e) {
            android.util.Log.e(TAG, "Exception received while deinitializing " + e.getMessage());
        }
        cleanupAllStates();
        android.util.Log.d(TAG, "Odp Manager Deinitilized");
    }

    /**
     * Requires both init and a started request. Before the first delivery, it seeds the cache with
     * defaults from the last type event. It returns the cache list itself, which later deliveries
     * modify.
     */
    public List<OdpUserAttribute> getRecentAttributes() {
        if (!initialized)
            throw new IllegalStateException("Service not initialized");
        if (!requestStarted)
            throw new IllegalStateException("Service not started");
        if (attributeCache == null) {
            attributeCache = getDefaultAttributes();
        }
        return attributeCache;
    }

    /**
     * A second call while initialized returns silently and ignores the new license and listener.
     * initialized is set last, so errors that arrive during init do not start the deinit thread.
     */
    public void init(String license, IOdpEventListener registeredListener) {
        if (initialized) {
            return;
        }
        sensorSessionId = -1;
        requestStarted = false;
        this.license = license;
        this.registeredListener = registeredListener;
        odpManager1 = new ODPManager(qesdkManager);
        int initRes = odpManager1.init(license, OdpSensorDataProvider::handleInitSensorCallback);
        android.util.Log.d(TAG, "Wrapper init Res: " + initRes);
        if (initRes < 0) {
            android.util.Log.e(TAG, "Init failed due to qesdk failure");
            // The negative result code is turned into a message through getInitFailedMessage.
            throw new RuntimeException(getInitFailedMessage(initRes));
        }
        // The SUID lookup runs only after the sensor list confirms ODP. Either failure releases
        // the manager before throwing.
        if (!isOdpAvailable() || !getOdpSuid()) {
            odpManager1.deinit();
            android.util.Log.e(TAG, "ODP sensor not available");
            throw new RuntimeException("Service not available");
        }
        android.util.Log.d(TAG, "ODP Manager Initialized ");
        initialized = true;
    }

    /**
     * Replaces both the IQesdk and the ODPManager immediately; init later builds another
     * ODPManager from this IQesdk.
     */
    public void setQesdkManager(IQesdk qesdkManager) {
        this.qesdkManager = qesdkManager;
        this.odpManager1 = new ODPManager(qesdkManager);
    }

    /**
     * Calling this again after a start is a no-op. If the send fails, requestStarted stays false,
     * so the caller can retry.
     */
    public void startSensorRequest(ConfigParams configParams) {
        if (!initialized)
            throw new IllegalStateException("Service not initialized");

        if (requestStarted) return;

        try {
            byte[] odpData = ProtobufAPI.getOdpOnChangeRequest(odpSuid);
            odpManager1.send_request(sensorSessionId, odpData);
        } catch (QesdkStatusException e) {
            throw new RuntimeException(e);
        }
        android.util.Log.d(TAG, "Sensor request started");
        requestStarted = true;
    }

    /**
     * Unlike startSensorRequest, calling this when no request is running throws instead of
     * returning.
     */
    public void stopSensorRequest() {
        if (!initialized)
            throw new IllegalStateException("Service not initialized");
        if (!requestStarted)
            throw new IllegalStateException("Service not started");

        try {
            byte[] odpData = ProtobufAPI.getDisableRequest(odpSuid);
            odpManager1.send_request(sensorSessionId, odpData);
        } catch (QesdkStatusException e) {
            throw new RuntimeException(e);
        }
        android.util.Log.d(TAG, "Sensor request stopped");
        requestStarted = false;
    }

    /**
     * Both callbacks are bound to the current session id and route to the instance handlers.
     */
    private void registerListeners() throws QesdkStatusException {
        odpManager1.register_event_callback(sensorSessionId,
                (data, arg) -> handleRegisteredEvent(data, arg));
        odpManager1.register_error_callback(sensorSessionId,
                (error, arg) -> handleRegisteredError(error, arg));
    }
}
