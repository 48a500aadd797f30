/*
 * Receives Android Messenger requests from other apps, turns each request's Bundle into
 * ContextEngineParams, runs the matching ContextEngineManager suspend call in a coroutine, and
 * sends the result back to the caller's replyTo Messenger. handleMessage reads the message fields
 * on the calling thread, then parseParams, dispatchRequest and either sendResponse or sendError
 * run in that order inside the launched coroutine. The request code (msg.what) picks the manager
 * call, while the result's own what field decides how sendResponse lays out the reply Bundle, sent
 * under result.responseMsgId. The request and reply keys are the string constants in the companion
 * object, so they must match what clients write and read.
 */
package app.contextengine2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import aiservice.messenger.MessengerHandler
import aiservice.messenger.ReplySender
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.DeviceSetting
import kotlinx.coroutines.launch

/**
 * Keeps no per-request state in fields, so each incoming message is handled on its own in a
 * separate coroutine.
 */
class ContextEngineService2(
    private val context: Context,
    private val contextEngineManager: ContextEngineManager,
    private val parser: ChargingTracker,
    private val scopeProvider: CoroutineScopeHolder
) : MessengerHandler() {

    /**
     * Fixed action string exposed through the inherited intentAction property.
     */
    override val intentAction: String get() = "com.motorola.aiservice.CONTEXT_ENGINE"

    /**
     * Entry point for every request: msg.what is the request code, msg.replyTo is the optional
     * reply channel and msg.data holds the arguments.
     */
    override fun handleMessage(msg: Message) {
        // The fields are copied into locals before launching because the Looper recycles a Message
        // once handleMessage returns, so the coroutine must not read msg later.
        val requestType = msg.what
        val sender = msg.replyTo
        val bundle = msg.data
        // The caller's name comes from sendingUid and not from the Bundle, so a client cannot set
        // packageName through its data; getNameForUid may return null, and that null is passed on
        // unchanged.
        val callerPkg = context.packageManager.getNameForUid(msg.sendingUid)

        // Work runs on the holder's active scope, so the manager's suspend calls do not block the
        // thread that delivered the message.
        scopeProvider.getActiveScope().launch {
            try {
                val params = parseParams(bundle, callerPkg)
                val result = dispatchRequest(requestType, params)
                if (Logger.DEBUG) Log.d(Logger.tag, "result : $result")
                // When the caller gave no replyTo, the result is only logged and nothing is sent
                // back.
                sender?.let { sendResponse(it, result) }
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException becomes an error reply; dispatchRequest throws it
                // both for a device without the feature and for an unknown request code.
                if (Logger.DEBUG) Log.d(Logger.tag, "Error processing request: " + e.localizedMessage)
                sender?.let { sendError(it, e) }
            }
        }
    }

    /**
     * Maps one request code to one ContextEngineManager suspend call, after a device feature
     * check.
     */
    private suspend fun dispatchRequest(
        code: Int,
        params: ContextEngineParams
    ): ContextEngineResult {

        if (Logger.DEBUG) Log.d(Logger.tag, "Processing request $code received from ${params.packageName}")

        // The feature check runs on every request before the code is examined, so on a device
        // without the feature even an unknown code gets the "unsupported" error rather than
        // "Unknown message".
        val isActive = context.packageManager.hasSystemFeature("com.motorola.aiservices.maya")
        if (!isActive) throw IllegalArgumentException("Context Engine is unsupported")

        // Example: code 115 calls getLearntLocations(params), and code 104 matches no branch and
        // throws; codes 102 and 103 ignore params entirely.
        return when (code) {
            REQ_SUBSCRIBE_CONTEXT -> contextEngineManager.subscribeContext(params)
            REQ_UNSUBSCRIBE_CONTEXT -> contextEngineManager.unsubscribeContext(params)
            REQ_SUPPORTED_CONTEXTS -> contextEngineManager.getSupportedContexts()
            REQ_SUPPORTED_PREDICATES -> contextEngineManager.getSupportedPredicates()
            REQ_QUERY_DEVICE_SETTINGS -> contextEngineManager.queryDeviceSettings(params)
            REQ_GET_CONTEXT_STATES -> contextEngineManager.getContextStates(params)
            REQ_CHECK_PERMISSIONS -> contextEngineManager.checkPermissions(params)
            REQ_GRANT_URI_PERMISSIONS -> contextEngineManager.grantUriPermission(params)
            REQ_GET_LEARNED_LOCATIONS -> contextEngineManager.getLearntLocations(params)
            REQ_GET_PLACES_INFO -> contextEngineManager.getPlacesInfo(params)
            REQ_IS_LEARNING_ENABLED -> contextEngineManager.isLearningEnabled(params)
            REQ_ENABLE_LEARNING -> contextEngineManager.enableLearning(params)
            REQ_DISABLE_LEARNING -> contextEngineManager.disableLearning(params)
            REQ_CLEAR_LEARNING_DATA -> contextEngineManager.clearLearningData(params)
            REQ_GET_ACTIVITY_INFO -> contextEngineManager.getActivitiesInfo(params)
            REQ_GET_PERSONA_KEY -> contextEngineManager.getCurrentPersona(params)
            else -> throw IllegalArgumentException("Unknown message $code")
        }
    }

    /**
     * Missing keys fall back to null for strings and lists, 0 or false for numbers and flags, and
     * an empty list for URIs; getString with a default also returns that default for a stored
     * null, so the !! on contextRule cannot fail.
     */
    private fun parseParams(bundle: Bundle, pkg: String?): ContextEngineParams {
        val params = ContextEngineParams(
            contextRule = bundle.getString(FIELD_CONTEXT_RULE, FIELD_UNKNOWN)!!,
            clientId = bundle.getString(FIELD_CLIENT_ID),
            packageName = pkg,
            contextId = bundle.getString(FIELD_CONTEXT_ID),
            permissionsQuery = bundle.getStringArrayList(FIELD_PERMISSIONS_QUERY),
            uris = bundle.getParcelableArrayList<Uri>(FIELD_GRANT_URIS) ?: ArrayList(),
            deviceSettings = bundle.getStringArrayList(FIELD_DEVICE_SETTINGS),
            radius = bundle.getDouble(FIELD_RADIUS, 0.0),
            listSize = bundle.getInt(FIELD_LIST_SIZE, 0),
            isPoiRegionEnabled = bundle.getBoolean(FIELD_POI_REGION, false),
            activityStartTime = bundle.getLong(FIELD_ACTIVITY_START, 0L),
            activityEndTime = bundle.getLong(FIELD_ACTIVITY_END, 0L),
            learningType = bundle.getString(FIELD_MYA_LEARNING_TYPE),
            clearAllData = bundle.getBoolean(FIELD_CLEAR_LEARNING_TYPE, false),
            personaKey = bundle.getString(FIELD_PERSONA_KEY)
        )
        // Debug-only log of every parsed field.
        if (Logger.DEBUG) Log.d(Logger.tag, "Parsed input params $params")
        return params
    }

    /**
     * The layout of the reply Bundle depends on result.what rather than on the original msg.what,
     * and the reply carries result.responseMsgId as its what.
     */
    private fun sendResponse(sender: Messenger, result: ContextEngineResult) {
        if (Logger.DEBUG) Log.d(Logger.tag, "sending response ${result.responseMsgId} to msg ${result.what}")

        // Returns without building anything when the client's binder is no longer alive.
        sender.binder.takeIf { it.isBinderAlive } ?: return
        // No target Handler is given because the reply is delivered through the client's
        // Messenger.
        val reply = Message.obtain(null, result.responseMsgId)
        val data = Bundle()

        // Each branch writes only the keys defined for its result type; a null status or flag
        // leaves those keys out, while the list-based branches still send an empty list.
        when (result.what) {
            // Subscribe and unsubscribe share one layout: status and status code always, plus
            // contextId and missing permissions only when they are non-null.
            REQ_SUBSCRIBE_CONTEXT, REQ_UNSUBSCRIBE_CONTEXT -> {
                result.status?.let { status ->
                    data.putInt(FIELD_STATUS, status.status)
                    data.putInt(FIELD_STATUS_CODE, status.statusCode)
                    status.contextId?.let { data.putString(FIELD_CONTEXT_ID_RESULT, it) }
                    status.deniedPermissions?.let { data.putStringArrayList(FIELD_MISSING_PERMISSIONS, it) }
                }
            }

            REQ_SUPPORTED_CONTEXTS -> {
                // putStringArrayList accepts null, so a null contexts list is stored as a null
                // value under the key rather than leaving the key out.
                data.putStringArrayList(FIELD_SUPPORTED_CONTEXTS, result.contexts)
            }

            REQ_SUPPORTED_PREDICATES -> {
                data.putStringArrayList(FIELD_SUPPORTED_PREDICATES, result.predicates)
            }

            REQ_GRANT_URI_PERMISSIONS -> {
                result.status?.let { status ->
                    data.putInt(FIELD_STATUS, status.status)
                    data.putInt(FIELD_STATUS_CODE, status.statusCode)
                }
            }

            REQ_CHECK_PERMISSIONS -> {
                data.putIntegerArrayList(FIELD_PERMISSIONS_GRANTED, result.permissionsResult)
            }

            REQ_QUERY_DEVICE_SETTINGS -> {
                result.deviceSettingResults?.let { bundle ->
                    for (setting in DeviceSetting.values()) {
                        val key = setting.name
                        // The containsKey check keeps getInt's default 0 from being sent for
                        // settings the manager did not report.
                        if (bundle.containsKey(key)) {
                            data.putInt(key, bundle.getInt(key))
                        }
                    }
                }
            }

            REQ_GET_LEARNED_LOCATIONS -> {
                // Each place is rebuilt field by field as the common PlacesObject before being
                // stored as a parcelable list; a null placesList still sends an empty list.
                val list = ArrayList<com.motorola.aiservices.contextengine.common.PlacesObject>()
                result.placesList?.forEach { obj ->
                    list.add(
                        com.motorola.aiservices.contextengine.common.PlacesObject(
                            latitude = obj.latitude,
                            longitude = obj.longitude,
                            locationId = obj.locationId,
                            label = obj.label,
                            address = obj.address,
                            locationType = obj.locationType,
                            addedByUser = obj.addedByUser,
                            rank = obj.rank,
                            typesString = obj.typesString,
                            name = obj.name,
                            placeId = obj.placeId,
                            primaryType = obj.primaryType,
                            addressComponents = obj.addressComponents,
                            poiDirectionDesc = obj.poiDirectionDesc,
                            poiRegionName = obj.poiRegionName,
                            poiTags = obj.poiTags
                        )
                    )
                }
                data.putParcelableArrayList(FIELD_LEARNT_LOCATIONS_RESULT, list)
            }

            REQ_GET_PLACES_INFO -> {
                // Same conversion as for learnt locations, but stored under the places-info key.
                val list = ArrayList<com.motorola.aiservices.contextengine.common.PlacesObject>()
                result.placesList?.forEach { obj ->
                    list.add(
                        com.motorola.aiservices.contextengine.common.PlacesObject(
                            latitude = obj.latitude,
                            longitude = obj.longitude,
                            locationId = obj.locationId,
                            label = obj.label,
                            address = obj.address,
                            locationType = obj.locationType,
                            addedByUser = obj.addedByUser,
                            rank = obj.rank,
                            typesString = obj.typesString,
                            name = obj.name,
                            placeId = obj.placeId,
                            primaryType = obj.primaryType,
                            addressComponents = obj.addressComponents,
                            poiDirectionDesc = obj.poiDirectionDesc,
                            poiRegionName = obj.poiRegionName,
                            poiTags = obj.poiTags
                        )
                    )
                }
                data.putParcelableArrayList(FIELD_PLACES_INFO_RESULT, list)
            }

            REQ_IS_LEARNING_ENABLED -> {
                // When isLearningEnabled is null the key is left out entirely, which a client sees
                // as different from an explicit false.
                result.isLearningEnabled?.let {
                    data.putBoolean(FIELD_IS_LEARNING_ENABLED_RESULT, it)
                }
            }

            REQ_ENABLE_LEARNING -> {
                // Enable learning uses the subscribe layout, including contextId and missing
                // permissions when present.
                result.status?.let { status ->
                    data.putInt(FIELD_STATUS, status.status)
                    data.putInt(FIELD_STATUS_CODE, status.statusCode)
                    status.contextId?.let { data.putString(FIELD_CONTEXT_ID_RESULT, it) }
                    status.deniedPermissions?.let { data.putStringArrayList(FIELD_MISSING_PERMISSIONS, it) }
                }
            }

            REQ_DISABLE_LEARNING -> {
                // Disable learning sends only status and status code.
                result.status?.let { status ->
                    data.putInt(FIELD_STATUS, status.status)
                    data.putInt(FIELD_STATUS_CODE, status.statusCode)
                }
            }

            REQ_GET_CONTEXT_STATES -> {
                // Context states reuse deviceSettingResults but copy every key, converting each
                // value by its runtime type.
                result.deviceSettingResults?.let { bundle ->
                    for (key in bundle.keySet()) {
                        // Values of any other type, such as Boolean or Double, match no branch and
                        // are silently dropped.
                        when (bundle[key]) {
                            is IntArray -> {
                                // Example: an int array [3, 7] is sent as an Integer list of 3 and
                                // 7; the empty-list fallback covers a null read.
                                val arr = bundle.getIntArray(key)?.toList() ?: emptyList()
                                data.putIntegerArrayList(key, ArrayList(arr))
                            }
                            is Int -> data.putInt(key, bundle.getInt(key))
                            is Long -> data.putLong(key, bundle.getLong(key))
                            is String -> data.putString(key, bundle.getString(key))
                            // A null value is replaced for only two keys, user_interest with an
                            // empty integer list and user_location with an empty string; other
                            // null keys are dropped.
                            null -> {
                                when (key) {
                                    "user_interest" -> data.putIntegerArrayList(key, ArrayList())
                                    "user_location" -> data.putString(key, "")
                                }
                            }
                        }
                    }
                }
            }

            REQ_GET_ACTIVITY_INFO -> {
                // Activities are rebuilt as common ActivityObject entries with four fields; a null
                // activitiesList sends an empty list.
                val list = ArrayList<com.motorola.aiservices.contextengine.common.ActivityObject>()
                result.activitiesList?.forEach { obj ->
                    list.add(
                        com.motorola.aiservices.contextengine.common.ActivityObject(
                            activityContextId = obj.activityContextId,
                            startTime = obj.startTime,
                            endTime = obj.endTime,
                            duration = obj.duration
                        )
                    )
                }
                data.putParcelableArrayList(FIELD_ACTIVITY_INFO_RESULT, list)
            }

            REQ_CLEAR_LEARNING_DATA -> {
                // Clearing learning data sends only status and status code.
                result.status?.let { status ->
                    data.putInt(FIELD_STATUS, status.status)
                    data.putInt(FIELD_STATUS_CODE, status.statusCode)
                }
            }

            REQ_GET_PERSONA_KEY -> {
                // Persona values are copied key by key as strings; getString returns null for a
                // value of another type, and that null is what gets stored.
                result.personaValue?.let { bundle ->
                    for (key in bundle.keySet()) {
                        data.putString(key, bundle.getString(key))
                    }
                }
            }

            else -> Log.e(Logger.tag, "Unknown message, not processing")
        }

        // The Bundle is attached even if no branch wrote to it, including the unknown-type branch,
        // so the client still gets a reply with responseMsgId.
        reply.setData(data)
        // Delivery goes through ReplySender inside handleDeadObjectException, so this method has
        // no try/catch of its own around the send.
        handleDeadObjectException(ReplySender(sender, reply, 5))
    }

    /**
     * Replies with MSG_ERROR and puts the Throwable itself into the Bundle; bundleOf stores it as
     * a Serializable, so the client has to read it back that way.
     */
    private fun sendError(sender: Messenger, error: Throwable) {
        if (Logger.DEBUG) Log.d(Logger.tag, "Reply error")
        // As in sendResponse, nothing is sent to a dead binder.
        sender.binder.takeIf { it.isBinderAlive } ?: return
        val reply = Message.obtain(null, MSG_ERROR)
        reply.setData(bundleOf(FIELD_ERROR to error))
        handleDeadObjectException(ReplySender(sender, reply, 4))
    }

    /**
     * Request codes, the error reply id and the Bundle keys together form the contract with
     * clients, so changing any value breaks callers that still use the old one.
     */
    private companion object {
        /**
         * Codes are not contiguous: 100 to 103, then every odd value from 109 to 131; 108 is
         * already taken by MSG_ERROR.
         */
        const val REQ_SUBSCRIBE_CONTEXT = 100
        const val REQ_UNSUBSCRIBE_CONTEXT = 101
        const val REQ_SUPPORTED_CONTEXTS = 102
        const val REQ_SUPPORTED_PREDICATES = 103
        const val REQ_CHECK_PERMISSIONS = 109
        const val REQ_GRANT_URI_PERMISSIONS = 111
        const val REQ_QUERY_DEVICE_SETTINGS = 113
        const val REQ_GET_LEARNED_LOCATIONS = 115
        const val REQ_GET_PLACES_INFO = 117
        const val REQ_ENABLE_LEARNING = 119
        const val REQ_DISABLE_LEARNING = 121
        const val REQ_GET_CONTEXT_STATES = 123
        const val REQ_GET_ACTIVITY_INFO = 125
        const val REQ_CLEAR_LEARNING_DATA = 127
        const val REQ_IS_LEARNING_ENABLED = 129
        const val REQ_GET_PERSONA_KEY = 131

        const val MSG_ERROR = 108

        const val FIELD_CONTEXT_RULE = "context_rule"
        /**
         * Not a key but the default value used for contextRule when the client sends none.
         */
        const val FIELD_UNKNOWN = "unknown"
        const val FIELD_CLIENT_ID = "client_id"
        const val FIELD_CONTEXT_ID = "context_id"
        const val FIELD_PERMISSIONS_QUERY = "permissions_query"
        const val FIELD_GRANT_URIS = "grant_uris"
        const val FIELD_DEVICE_SETTINGS = "device_settings"
        const val FIELD_RADIUS = "radius"
        const val FIELD_LIST_SIZE = "list_size"
        const val FIELD_POI_REGION = "poi_region"
        const val FIELD_ACTIVITY_START = "activity_start_time"
        const val FIELD_ACTIVITY_END = "activity_end_time"
        const val FIELD_MYA_LEARNING_TYPE = "mya_learning_type"
        const val FIELD_CLEAR_LEARNING_TYPE = "clear_learning_type"
        const val FIELD_PERSONA_KEY = "persona_key"

        /**
         * Reply keys: the context id result uses "contextId", which differs from the request key
         * "context_id".
         */
        const val FIELD_STATUS = "status"
        const val FIELD_STATUS_CODE = "status_code"
        const val FIELD_CONTEXT_ID_RESULT = "contextId"
        const val FIELD_MISSING_PERMISSIONS = "missing_permissions"
        const val FIELD_SUPPORTED_CONTEXTS = "supported_contexts"
        const val FIELD_SUPPORTED_PREDICATES = "supported_predicates"
        const val FIELD_PERMISSIONS_GRANTED = "permissions_granted"
        const val FIELD_LEARNT_LOCATIONS_RESULT = "learnt_locations_result"
        const val FIELD_PLACES_INFO_RESULT = "places_info_result"
        const val FIELD_IS_LEARNING_ENABLED_RESULT = "is_learning_enabled_result"
        const val FIELD_ACTIVITY_INFO_RESULT = "activity_info_result"
        const val FIELD_ERROR = "error"
    }
}
