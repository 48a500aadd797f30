/*
 * Adapts a callback-based context engine library and its memory model content providers to the
 * suspending ContextEngineManager interface. Request methods take a ContextEngineParams, call one
 * ContextEngineApi operation inside suspendCoroutine, and wrap the value passed back through the
 * callback's continuation into a ContextEngineResult carrying a request and a response message id.
 * Query methods instead read the memory model and app usage tables directly through the
 * ContentResolver, building SQL selections from context ids and timestamps.
 * getAppUsageLearningData ties both parts together: it loads usage rows, then calls the battery,
 * headset and Bluetooth lookups once per row to attach the device state at that moment.
 */
package app.contextengine

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.res.Resources
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.data.PredictedApp
import com.motorola.aiservices.domain.contextengine.ActivityObject
import com.motorola.aiservices.domain.contextengine.CeMessageConst
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.contextengine.PlacesObject
import com.motorola.aiservices.domain.contextengine.PredicateNames
import com.motorola.mya.lib.engine.MyaLearning
import com.motorola.mya.lib.engine.Status
import com.motorola.mya.lib.engine.api.ContextEngineApi
import com.motorola.mya.lib.engine.context.ContextRule
import com.motorola.mya.lib.engine.context.Contexts
import com.motorola.mya.lib.engine.context.DeviceSetting
import com.motorola.mya.memorymodel.provider.MayaMemoryModelProvider
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable
import com.motorola.mya.semantic.simplecontext.api.QueryClient
import java.text.SimpleDateFormat
import java.util.HashMap
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Holds only the Context it is given and keeps no state between calls; every method either queries
 * through that Context's ContentResolver or hands the Context to ContextEngineApi.
 */
class ContextEngineManagerImpl(private val context: Context) : ContextEngineManager {

    /**
     * Returns the timestamp of the newest Context row with the given context_id, or 0 when the
     * cursor is null, empty or lacks the timestamp column. getBluetoothStateAtTime compares two of
     * these values to decide which history settles the state.
     */
    private fun getLastTimestamp(contextId: String): Long {
        // The whole SELECT is passed as the selection argument of query(), the same way as in
        // every query on BASE_CONTENT_URI in this class.
        val query = "SELECT timestamp FROM Context WHERE context_id ='" + contextId + "'" + " ORDER BY timestamp DESC LIMIT 1"
        val contentResolver = context.contentResolver
        val memoryModelCursor: Cursor? = contentResolver.query(
            MayaMemoryModelProvider.BASE_CONTENT_URI,
            null, query, null, null
        )

        // Stays 0 unless a row is read, so a context that never occurred compares as older than
        // any recorded one.
        var ts = 0L
        memoryModelCursor?.use {
            if (memoryModelCursor.count > 0 && memoryModelCursor.moveToFirst()) {
                val index = memoryModelCursor.getColumnIndex("timestamp")
                if (index >= 0) {
                    ts = memoryModelCursor.getLong(index)
                }
            }
        }
        return ts
    }

    /**
     * Suspends until the continuation handed to PermissionsCallback is resumed, then wraps the
     * list of ints it received as permissionsResult.
     */
    override suspend fun checkPermissions(params: ContextEngineParams): ContextEngineResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "invoking checkPermissions()")
        return suspendCoroutine<ArrayList<Int>> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking checkPermissions()")
            // permissionsQuery is forwarded unchanged; only ContextEngineApi interprets its
            // contents.
            val permissionList = params.permissionsQuery
            ContextEngineApi.checkPermissions(
                context,
                permissionList,
                PermissionsCallback(continuation)
            )
        }.let {
            // The request id goes to the constructor and the response id is set afterwards, the
            // pattern used for every result built in this class.
            ContextEngineResult(CeMessageConst.MSG_QUERY_PERMISSIONS).apply {
                permissionsResult = it
                responseMsgId = CeMessageConst.MSG_QUERY_PERMISSIONS_RESULT
            }
        }
    }

    /**
     * Forwards the learning type and the clearAllData flag, then copies the Status delivered to
     * ClearLearningDataCallback into the domain Status, leaving context id and missing permissions
     * null.
     */
    override suspend fun clearLearningData(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Status> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "clearAllData is " + params.clearAllData)
            // A null learningType stays null and is passed on as is; a name matching no
            // MyaLearning constant makes valueOf throw IllegalArgumentException before the library
            // call, so the coroutine fails instead of suspending.
            val learning = params.learningType?.let { MyaLearning.valueOf(it) }
            if (Logger.DEBUG) Log.d(Logger.tag, " learningType ordinal value after mapping is " +params.learningType+" ")
            ContextEngineApi.clearLearningData(
                context, learning, params.clearAllData, ClearLearningDataCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_CLEAR_LEARNING_DATA).apply {
                status = com.motorola.aiservices.domain.contextengine.Status(it.status, it.statusCode, null, null)
                responseMsgId = CeMessageConst.MSG_CLEAR_LEARNING_DATA_RESULT
            }
        }

    /**
     * Same flow as clearLearningData without the clear-all flag; only status and statusCode reach
     * the result.
     */
    override suspend fun disableLearning(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Status> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking disableLearning learningType input string = " + params.learningType)
            // Same mapping as in clearLearningData: null passes through and an unknown name
            // throws.
            val learning = params.learningType?.let { MyaLearning.valueOf(it) }
            if (Logger.DEBUG) Log.d(Logger.tag, " learningType ordinal value after mapping is " +params.learningType+" ")
            ContextEngineApi.disableLearning(
                context, learning, DisableLearningCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_DISABLE_LEARNING).apply {
                status = com.motorola.aiservices.domain.contextengine.Status(it.status, it.statusCode, null, null)
                responseMsgId = CeMessageConst.MSG_DISABLE_LEARNING_RESULT
            }
        }

    /**
     * Unlike disableLearning, the Status copied into the result keeps the library's
     * missingPermissions list.
     */
    override suspend fun enableLearning(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Status> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking enableLearning learningType input string = " + params.learningType)
            val learning = params.learningType?.let { MyaLearning.valueOf(it) }
            if (Logger.DEBUG) Log.d(Logger.tag, " learningType ordinal value after mapping is " +params.learningType+" ")
            ContextEngineApi.enableLearning(
                context, learning, EnableLearningCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_ENABLE_LEARNING).apply {
                if (Logger.DEBUG) Log.d(Logger.tag, "enableLearning() after reading result + result = )" + this.status)
                status = com.motorola.aiservices.domain.contextengine.Status(
                    it.status, it.statusCode, null, it.missingPermissions
                )
                responseMsgId = CeMessageConst.MSG_ENABLE_LEARNING_RESULT
            }
        }

    /**
     * Asks for activities recorded between activityStartTime and activityEndTime and stores the
     * list delivered to ActivitiesInfoCallback as activitiesList.
     */
    override suspend fun getActivitiesInfo(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<List<ActivityObject>?> { continuation ->
            ContextEngineApi.getActivitiesInfo(
                context,
                params.activityStartTime,
                params.activityEndTime,
                ActivitiesInfoCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GET_ACTIVITY_INFO).apply {
                responseMsgId = CeMessageConst.MSG_GET_ACTIVITY_INFO_RESULT
                activitiesList = it as ArrayList<ActivityObject>
            }
        }

    /**
     * Builds one learning record per app usage row started strictly after timestampFrom, then
     * enriches each record with the battery level, wired headset state and Bluetooth state
     * recorded before its start time. Each enriched record costs five more provider queries: one
     * for battery, one for headset and three for Bluetooth.
     */
    override suspend fun getAppUsageLearningData(
        timestampFrom: Long
    ): ArrayList<com.motorola.aiservices.domain.contextengine.AppUsageLearningData> {
        return ArrayList<com.motorola.aiservices.domain.contextengine.AppUsageLearningData>().apply {
            if (Logger.DEBUG) Log.d(Logger.tag, "loading app dataset from timestamp" + timestampFrom)

            // The selection uses a strict comparison, so passing the last processed start time
            // returns only newer rows.
            context.contentResolver.query(
                AppUsageTable.CONTENT_URI,
                null,
                "start_time > $timestampFrom",
                null,
                null
            )?.use {
                while (it.moveToNext()) {
                    val packageNameIndex = it.getColumnIndex("package_name")
                    // A missing column yields null here and -1 for the start time; both make the
                    // row skipped below.
                    val packageName = if (packageNameIndex >= 0)
                        it.getString(packageNameIndex) else null

                    val startTimeColumn = it.getColumnIndex("start_time")
                    val startTime = if (startTimeColumn >= 0)
                        it.getLong(startTimeColumn) else -1L

                    // Skipping App Usage updates for following packages
                    val listOfAppsToBeSkipped = arrayListOf(
                        "com.motorola.launcher3",
                        "com.motorola.appforecast",
                        "com.google.android.packageinstaller",
                        "com.motorola.moto.demo"
                    )
                    // Rows are dropped when the package is unknown, the start time is not
                    // positive, or the package matches the skip list by exact name; a launcher row
                    // at start_time 1000 is dropped while any other package at 1000 is kept.
                    if (packageName == null ||
                            startTime <= 0L ||
                            listOfAppsToBeSkipped.contains(packageName)) continue

                    add(
                        com.motorola.aiservices.domain.contextengine
                            .AppUsageLearningData(
                                timestamp = startTime,
                                packageName = packageName
                            )
                    )
                }
            } ?: return this
            // Reached only with a non-null cursor; a null cursor makes the elvis branch return the
            // empty list at once, skipping enrichment.
            if (Logger.DEBUG) Log.d(Logger.tag, "Appusage data available = " + this.size)
            // Enrichment runs after use has closed the app usage cursor, so the nested state
            // queries never run while it is open.
            this.forEach {
                it.batteryLevel = getBatteryLevelAtTime(it.timestamp)
                it.headset = getHeadsetStateAtTime(it.timestamp)
                it.bluetooth = getBluetoothStateAtTime(it.timestamp)
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "Completed processing Appusage data")
        }
    }

    /**
     * Returns the integer stored as extra_value on the newest battery_change row strictly before
     * timestamp; empty, non-numeric or absent values give 0. For example a newest row with
     * extra_value "87" yields 87, while "abc" is logged and yields 0.
     */
    override suspend fun getBatteryLevelAtTime(timestamp: Long): Int {
        // The LEFT JOIN pairs each Context row with its ContextExtra rows; LIMIT 1 keeps only the
        // first joined row after ordering by time.
        val query = "SELECT extra_value FROM Context LEFT JOIN ContextExtra ON "+"Context._ID = ContextExtra.context_table_id WHERE " +
                "(context_id ='battery_change') AND timestamp < $timestamp" +
                " ORDER BY timestamp DESC LIMIT 1"
        val contentResolver = context.contentResolver
        val memoryModelCursor: Cursor? = contentResolver.query(
            MayaMemoryModelProvider.BASE_CONTENT_URI,
            null, query, null, null
        )

        return memoryModelCursor?.use {
            if (memoryModelCursor.count > 0 && memoryModelCursor.moveToFirst()) {
                val value = memoryModelCursor.getString(memoryModelCursor.getColumnIndex("extra_value"))
                if(!TextUtils.isEmpty(value)) {
                    try { Integer.parseInt(value) } catch (e: NumberFormatException) { if (Logger.DEBUG) Log.d(Logger.tag, "Encountered a number format exception:$value"); 0 }
                } else{ 0 }
            } else{ 0 }
        }?:0
    }

    /**
     * Picks whichever Bluetooth history changed last, connection events or the Bluetooth setting,
     * and returns the parseSeedOrder value of the state string found there at the given time.
     * Because getLastTimestamp gives 0 for an absent history, equal timestamps, including both
     * absent, fall to the setting branch.
     */
    override suspend fun getBluetoothStateAtTime(timestamp: Long): Int {
        val lastBTSettingUpdateTS = getLastTimestamp("bluetooth_setting")
        val lastBTConnectionChangeTS = getLastTimestamp("connected_to_bluetooth")
        val connectedState = "ON"
        val disconnectedState = "OFF"
        var btState: Int

        if(lastBTSettingUpdateTS < lastBTConnectionChangeTS) {
            // Default when no qualifying connection row exists before timestamp; it is hashed like
            // any other state string.
            var deviceAddress = "STATE_DISCONNECTED"
            btState = deviceAddress.parseSeedOrder()
            // Matches connection events with transition 1, or transition 0 rows that carry a
            // device address extra, all strictly before the timestamp. Only the newest such row
            // is read.
            val query = "SELECT "+"transition_type, extra_value " +
                    "FROM Context LEFT JOIN ContextExtra ON "+"Context._ID = ContextExtra.context_table_id" +
                    " WHERE ((context_id ='connected_to_bluetooth'" +
                    " AND transition_type = 1) OR (context_id ='connected_to_bluetooth'" +
                    " AND transition_type = 0 AND extra_key ='bluetooth_device_address'))" +
                    " AND timestamp < $timestamp" +
                    " ORDER BY timestamp DESC LIMIT 1"
            val contentResolver = context.contentResolver
            val memoryModelCursor: Cursor? = contentResolver.query(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                null, query, null, null
            )

            // With no matching row, btState keeps the "STATE_DISCONNECTED" value set above.
            memoryModelCursor?.use {
                if (memoryModelCursor.count > 0 && memoryModelCursor.moveToFirst()) {
                    val tt = memoryModelCursor.getColumnIndex("transition_type")
                    // A newest row with transition 0 takes its device address from extra_value,
                    // and an empty address falls back to "ON"; any other transition keeps
                    // "STATE_DISCONNECTED". So transition 0 with an empty extra gives
                    // "ON".hashCode(), while transition 1 gives "STATE_DISCONNECTED".hashCode().
                    val value: String = if(tt >= 0 &&  memoryModelCursor.getInt(tt) == 0) {
                        val extra = memoryModelCursor.getColumnIndex("extra_value")
                        if (extra >= 0) deviceAddress = memoryModelCursor.getString(extra)
                        if (TextUtils.isEmpty(deviceAddress)) connectedState else deviceAddress
                    } else{ deviceAddress }
                    btState = value.parseSeedOrder()
                }
            }
        } else {
            // Setting branch: the state is "OFF" when bluetooth_setting has no row before
            // timestamp.
            btState = disconnectedState.parseSeedOrder()
            val query = "SELECT "+"transition_type" +
                    " FROM Context WHERE (context_id ='bluetooth_setting')" +
                    " AND timestamp < $timestamp ORDER BY timestamp DESC LIMIT 1"
            val contentResolver = context.contentResolver
            val memoryModelCursor: Cursor? = contentResolver.query(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                null, query, null, null
            )

            memoryModelCursor?.use {
                if (memoryModelCursor.count > 0 && memoryModelCursor.moveToFirst()) {
                    val tt = memoryModelCursor.getColumnIndex("transition_type")
                    // Transition 0 on bluetooth_setting maps to "ON" and every other transition to
                    // "OFF".
                    val value: String = if(tt >= 0 &&  memoryModelCursor.getInt(tt) == 0) {
                        connectedState
                    } else{ disconnectedState }
                    btState = value.parseSeedOrder()
                }
            }
        }
        return btState
    }

    /**
     * Asks the library for the context states of one learning type and returns the Bundle
     * unchanged in deviceSettingResults, the same field queryDeviceSettings fills.
     */
    override suspend fun getContextStates(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Bundle?> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking getContextStates learningType input string = " + params.learningType)
            val learning = params.learningType?.let { MyaLearning.valueOf(it) }
            if (Logger.DEBUG) Log.d(Logger.tag, " learningType ordinal value after mapping is " +params.learningType+" ")
            if (Logger.DEBUG) Log.d(Logger.tag, "ceContextList is not empty, invoking CE getContextStates()")
            ContextEngineApi.getContextStates(
                context,
                learning,
                ContextStatesCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GET_CONTEXT_STATE).apply {
                deviceSettingResults = it
                responseMsgId = CeMessageConst.MSG_GET_CONTEXT_STATE_RESULT
            }
        }

    /**
     * Forwards personaKey and returns the Bundle delivered to CurrentPersonaCallback as
     * personaValue, null included.
     */
    override suspend fun getCurrentPersona(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Bundle?> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking get persona with key = " + params.personaKey)
            if (Logger.DEBUG) Log.d(Logger.tag, "Invoking CE get persona ")
            ContextEngineApi.getCurrentPersona(
                context,
                params.personaKey,
                CurrentPersonaCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GET_CURRENT_PERSONA).apply {
                personaValue = it
                responseMsgId = CeMessageConst.MSG_GET_CURRENT_PERSONA_RESULT
            }
        }

    /**
     * Reads the newest plugged_in_wired_headset row strictly before timestamp: transition 0 gives
     * 1, any other transition gives 0, and no row or a null cursor also gives 0. A result of 0
     * therefore does not tell an empty history apart from the other transition.
     */
    override suspend fun getHeadsetStateAtTime(timestamp: Long): Int {
        val query = "SELECT "+"transition_type FROM Context WHERE (context_id" +
                " ='plugged_in_wired_headset') AND timestamp < $timestamp ORDER BY " +
                "timestamp DESC LIMIT 1"
        val contentResolver = context.contentResolver
        val memoryModelCursor: Cursor? = contentResolver.query(
            MayaMemoryModelProvider.BASE_CONTENT_URI,
            null, query, null, null
        )

        return memoryModelCursor?.use {
            if (memoryModelCursor.count > 0 && memoryModelCursor.moveToFirst()) {
                val tt = memoryModelCursor.getColumnIndex("transition_type")
                if(tt >= 0 &&  memoryModelCursor.getInt(tt) == 0) {
                    1
                } else{ 0 }
            } else 0
        }?:0
    }

    /**
     * Reads raw Context rows joined with their extras, limited to the given contexts and to rows
     * newer than timestamp when these are set, and turns each joined row into one LearningData.
     * Because of the LEFT JOIN a context row with three extras yields three records, and a row
     * with no extras yields one whose extra key and value are null.
     */
    override suspend fun getLearningData(
        contextList: ArrayList<com.motorola.aiservices.domain.contextengine.Contexts>,
        timestamp: Long
    ): ArrayList<LearningData> {
            val learningData = ArrayList<LearningData>()
            // Generating the predicate for querying Context and ContextExtra
            val contextSelection = StringBuilder()
            // Example: two contexts whose built ids are a and b with timestamp 500 give
            // "(context_id = 'a' OR context_id = 'b') AND timestamp > 500"; an empty list with
            // timestamp 500 gives only "timestamp > 500".
            if (contextList.size > 0) {
                contextSelection.append("(")
                for (i in contextList.indices) {
                    // Maps the domain enum to the library enum by name, so a name missing from the
                    // library's Contexts throws IllegalArgumentException; this local shadows the
                    // class's context field only inside the loop.
                    val context = ContextRule(Contexts.valueOf(contextList[i].name)).build()
                    // Only the last id goes without a trailing OR, which keeps the parenthesised
                    // group well formed.
                    if (i == contextList.size - 1) {
                        contextSelection.append("context_id = '" + context + "'")
                    } else {
                        contextSelection.append("context_id = '" + context + "'")
                        contextSelection.append(" OR ")
                    }
                }
                contextSelection.append(")")
            }
            // Adding a predicate for learning timestamp to read only newer data
            if (timestamp > 0) {
                // A non-positive timestamp adds no time filter, so 0 reads the whole history of
                // the chosen contexts.
                if (contextList.size > 0) {
                    contextSelection.append(" AND timestamp > " + timestamp)
                } else {
                    contextSelection.append("timestamp > " + timestamp)
                }
            }
            val completeSelection = StringBuilder()
            completeSelection.append(
                "SELECT context_id, transition_type, timestamp, extra_key, extra_value" +
                        " FROM Context LEFT JOIN ContextExtra ON " + "Context._ID = ContextExtra.context_table_id"
            )
            // With an empty list and timestamp 0 the selection stays empty, no WHERE is added, and
            // every joined row is returned.
            if (contextSelection.isNotEmpty()) {
                completeSelection.append(" WHERE ").append(contextSelection)
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "getLearningData query sql: $completeSelection")
            val cursor = context.contentResolver.query(
                MayaMemoryModelProvider.BASE_CONTENT_URI,
                null,
                completeSelection.toString(), null, null
            )
            cursor?.use {
                while (cursor.moveToNext()) {
                    val contextIDIndex = cursor.getColumnIndex("context_id")
                    val timestampIndex = cursor.getColumnIndex("timestamp")
                    val transitionTypeIndex = cursor.getColumnIndex("transition_type")
                    val extraKeyIndex = cursor.getColumnIndex("extra_key")
                    val extraValueIndex = cursor.getColumnIndex("extra_value")
                    // if any of the field is missing, skip that record
                    if (contextIDIndex > -1 && timestampIndex > -1 && transitionTypeIndex > -1 &&
                        extraKeyIndex > -1 && extraValueIndex > -1
                     ) {
                        // The row's own timestamp shadows the method's parameter for the rest of
                        // the loop body.
                        val contextId = cursor.getString(contextIDIndex)
                        val timestamp = cursor.getLong(timestampIndex)
                        val transitionType = cursor.getInt(transitionTypeIndex)
                        val extraKey = cursor.getString(extraKeyIndex)
                        val extraValue = cursor.getString(extraValueIndex)
                        val learningRec = LearningData(
                            contextId, transitionType, timestamp, extraKey, extraValue
                        )
                        learningData.add(learningRec)
                    }
                }
                if (Logger.DEBUG) Log.d(Logger.tag, "convert " + cursor.count + " query rec & to " + learningData.size + " learning rec")
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "Found " + learningData.size + " new records of learning data")
            return learningData
    }

    /**
     * Returns the places the library has learnt for params.packageName as placesList.
     */
    override suspend fun getLearntLocations(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<List<PlacesObject>?> { continuation ->
            ContextEngineApi.getLearntLocations(
                context,
                params.packageName,
                LearntLocationsCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GET_LEARNT_LOCATIONS).apply {
                responseMsgId = CeMessageConst.MSG_GET_LEARNT_LOCATIONS_RESULT
                placesList = it as ArrayList<PlacesObject>
            }
        }

    /**
     * Trigger time of the next alarm reported by QueryClient, or 0 when it reports none.
     */
    override suspend fun getNextAlarmTs() =
        (QueryClient.getInstance(context).getNextAlarmInfo()?.triggerTime ?: 0L).apply {
            if (Logger.DEBUG) Log.d(Logger.tag, "alarmTs = $this")
        }

    /**
     * Time taken from the sleep pattern preview result, or 0 when no preview is returned.
     */
    override suspend fun getNextWakeFromSleepTs() =
        (QueryClient.getInstance(context).getSleepPatternPreviewResult(2)?.timeInMillis
            ?: 0L).apply {
            if (Logger.DEBUG) Log.d(Logger.tag, "wakeTs = $this")
        }

    /**
     * Forwards the package name, radius, list size and POI region flag, and returns the places
     * delivered to PlacesInfoCallback as placesList.
     */
    override suspend fun getPlacesInfo(params: ContextEngineParams): ContextEngineResult {
        val usePendingIntent = Ref.BooleanRef()
        return suspendCoroutine<List<PlacesObject>?> { continuation ->
            ContextEngineApi.getPlacesInfo(
                context,
                params.packageName,
                params.radius,
                params.listSize,
                params.isPoiRegionEnabled,
                PlacesInfoCallback(usePendingIntent, continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GET_PLACES_INFO).apply {
                responseMsgId = CeMessageConst.MSG_GET_PLACES_INFO_RESULT
                placesList = it as ArrayList<PlacesObject>
            }
        }
    }

    /**
     * Returns, without suspending, the names of contexts that both the library supports and the
     * domain Contexts enum declares, in the library's order; with library [A, B, C] and domain [B,
     * C, D] the result is [B, C].
     */
    override fun getSupportedContexts(): ContextEngineResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "invoking getSupportedContexts()")
        val supportedContexts = ContextEngineApi.getSupportedContexts() as ArrayList<Contexts>
        val clientSupportedContexts = ArrayList<String>()
        // Compared by enum name, so the two enums are linked only through identical constant
        // names.
        val clientAvailableContexts =
            com.motorola.aiservices.domain.contextengine.Contexts.values().map { it.name }
        supportedContexts.forEach { context ->
            if (clientAvailableContexts.contains(context.name)) {
                clientSupportedContexts.add(context.name)
            }
        }

        return ContextEngineResult(CeMessageConst.MSG_GET_SUPPORTED_CONTEXTS).apply {
            contexts = clientSupportedContexts
            responseMsgId = CeMessageConst.MSG_SUPPORTED_CONTEXTS
        }
    }

    /**
     * Keeps only the library predicates listed in PredicateNames.SUPPORTED_PREDICATES, preserving
     * the library's order and any repeats it returns.
     */
    override fun getSupportedPredicates(): ContextEngineResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "invoking getPredicates()")
        val supportedPredicates: ArrayList<String> = ContextEngineApi.getPredicates() as ArrayList<String>
        val clientSupportedPredicates: ArrayList<String> = ArrayList()
        supportedPredicates.forEach {
            if (PredicateNames.SUPPORTED_PREDICATES.contains(it)) {
                clientSupportedPredicates.add(it)
            }
        }

        return ContextEngineResult(CeMessageConst.MSG_GET_SUPPORTED_PREDICATES).apply {
            predicates = clientSupportedPredicates
            responseMsgId = CeMessageConst.MSG_SUPPORTED_PREDICATES
        }
    }

    /**
     * Counts launches per package over the hour ending at the newest app usage record and returns
     * one PredictedApp per package with the count as its score. With the newest record at 10:00,
     * rows from 09:00 to 10:00 inclusive are counted, and a package seen three times scores 3.0.
     * With no usage rows the list is empty, and it is not sorted by score, since it follows
     * HashMap iteration order.
     */
    override suspend fun getTopAppUsage(): ArrayList<PredictedApp> {
        val topApps = ArrayList<PredictedApp>()

        // Stays 0 when the table is empty or the column is missing, which skips all counting
        // below.
        var lastUsageTimestamp: Long = 0
        context.contentResolver.query(
            AppUsageTable.CONTENT_URI,
            null,
            null,
            null,
            "start_time DESC LIMIT 1"
        ).use {
            // use on the nullable cursor closes it when present; the null check keeps a missing
            // cursor on the 0 default.
            if (it != null && it.count > 0 && it.moveToFirst()) {
                val index = it.getColumnIndex("start_time")
                if (index >= 0) {
                    lastUsageTimestamp = it.getLong(index)
                }
            }
        }
        if (lastUsageTimestamp > 0) {
            // Look back one hour from the latest usage record
            val filterTimestamp = lastUsageTimestamp - (60 * 60 * 1000)
            // The formatter serves only the debug log and uses the system's first configured
            // locale.
            val sdfDate =
                SimpleDateFormat(
                    "dd/MM/yy HH:mm:ss",
                    Resources.getSystem().configuration.locales[0]
                )
            if (Logger.DEBUG) {
                Log.d(
                    Logger.tag,
                    "getTopAppUsage: " + sdfDate.format(filterTimestamp) + " to " + sdfDate.format(
                        lastUsageTimestamp
                    )
                )
            }
            // Both bounds are inclusive, unlike the strict bound in getAppUsageLearningData.
            val query = "start_time >= " + filterTimestamp + " AND " +
                    "start_time <= " + lastUsageTimestamp
            val appUsage = HashMap<String, Long>()
            context.contentResolver
                .query(
                    AppUsageTable.CONTENT_URI,
                    null,
                    query,
                    null,
                    "start_time ASC"
                )
                ?.use {
                        cursor ->
                    while (cursor.moveToNext()) {
                        // A failure on one row is logged and the loop moves on, so one bad row
                        // does not discard the counts gathered so far.
                        try {
                            val columnIndex = cursor.getColumnIndex("package_name")
                            if (columnIndex >= 0) {
                                val packageName = cursor.getString(columnIndex)
                                if (!TextUtils.isEmpty(packageName)) {
                                    val count = appUsage[packageName]
                                    if (count == null) {
                                        appUsage[packageName] = 1L
                                    } else {
                                        appUsage[packageName] = count + 1
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.w(Logger.tag, "Exception while reading AppUsageTable")
                            e.printStackTrace()
                        }
                    }
                }

            // Each counted package is resolved to its first launcher activity for the current
            // user; the score is the raw count, not normalised.
            for ((packageName, value) in appUsage) {
                val launchInfoList: List<LauncherActivityInfo>? = try {
                    context.getSystemService(LauncherApps::class.java)!!
                        .getActivityList(packageName, android.os.Process.myUserHandle())
                } catch (e: NullPointerException) {
                    // Reached when LauncherApps is unavailable, because the !! above throws
                    // NullPointerException; the package then falls back like one without launcher
                    // activities.
                    e.printStackTrace()
                    null
                }
                var componentName =
                    if (launchInfoList != null && launchInfoList.isNotEmpty()) {
                        launchInfoList[0].componentName
                    } else {
                        // Packages without a launcher activity still appear, with "#" as the class
                        // name.
                        ComponentName(packageName, "#")
                    }
                topApps.add(PredictedApp(
                    packageName = componentName.packageName,
                    className = componentName.className,
                    score = value.toDouble(),
                    userHandle = android.os.Process.myUserHandle()
                ))
            }
        }
        return topApps
    }

    /**
     * Hands params.uris to the library and returns its Status with context id and missing
     * permissions left null.
     */
    override suspend fun grantUriPermission(params: ContextEngineParams) : ContextEngineResult =
        suspendCoroutine<Status> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking grantUriPermission")
            ContextEngineApi.grantUriPermissions(
                context, params.uris, GrantUriPermissionCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_GRANT_URI_PERMISSIONS).apply {
                status = com.motorola.aiservices.domain.contextengine.Status(it.status, it.statusCode, null, null)
                responseMsgId = CeMessageConst.MSG_GRANT_URIS_RESULT
            }
        }

    /**
     * The Boolean delivered to IsLearningEnabledCallback may be null and is stored as is, so a
     * null answer reaches the caller rather than turning into false.
     */
    override suspend fun isLearningEnabled(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Boolean?> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking isLearningEnabled learningType input string = " + params.learningType)
            val learning = params.learningType?.let { MyaLearning.valueOf(it) }
            if (Logger.DEBUG) Log.d(Logger.tag, " learningType ordinal value after mapping is " +params.learningType+" ")
            if (Logger.DEBUG) Log.d(Logger.tag, " invoking CE isLearningEnabled()")
             ContextEngineApi.isLearningEnabled(
               context, learning, IsLearningEnabledCallback(continuation)
            )
        }.let {
              if (Logger.DEBUG) Log.d(Logger.tag, " Value of isLearningEnabledResult from CE is " +it.toString())
            ContextEngineResult(CeMessageConst.MSG_IS_LEARNING_ENABLED).apply {
              responseMsgId = CeMessageConst.MSG_IS_LEARNING_ENABLED_RESULT
              isLearningEnabled = it
            }
        }

    /**
     * Returns a result whose deviceSettingResults is filled only when at least one setting name is
     * given; for a null or empty list it returns at once without calling the library.
     */
    override suspend fun queryDeviceSettings(params: ContextEngineParams): ContextEngineResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "invoking queryDeviceSettings()")
        return ContextEngineResult(CeMessageConst.MSG_QUERY_DEVICE_SETTINGS).apply {
            responseMsgId = CeMessageConst.MSG_QUERY_DEVICE_SETTINGS_RESULT
        }.also { result ->
            val settings = arrayListOf<DeviceSetting>()
            // Each name must match a DeviceSetting constant or valueOf throws
            // IllegalArgumentException before any request. The return in the elvis branch leaves
            // queryDeviceSettings itself, because also is inline.
            params.deviceSettings?.let {
                it.forEach {
                    settings += DeviceSetting.valueOf(it)
                }
            } ?: return result
            if (settings.isEmpty()) {
                return result
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking queryDeviceSettings()")
            // The suspension happens inside also, so the result built above is filled in place and
            // returned once DeviceSettingsCallback resumes the continuation.
            result.deviceSettingResults = suspendCoroutine { continuation ->
                ContextEngineApi.getDeviceSettings(
                    context, settings, DeviceSettingsCallback(continuation)
                )
            }
        }
    }

    /**
     * Builds a ContextRule from params.contextRule before suspending, then subscribes under the
     * package name and client id; the returned Status keeps the library's contextId and
     * missingPermissions.
     */
    override suspend fun subscribeContext(params: ContextEngineParams): ContextEngineResult {
        val contextRule = params.contextRule
        val rule = ContextRule(contextRule)
        if (Logger.DEBUG) Log.d(Logger.tag, "invoking subscribeClient($contextRule)")
        return suspendCoroutine<Status> { continuation ->
            ContextEngineApi.subscribeClient(
                context, params.packageName,
                rule,
                params.clientId,
                SubscribeCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_SUBSCRIBE_CONTEXT).apply {
                status = com.motorola.aiservices.domain.contextengine.Status(
                    it.status, it.statusCode, it.contextId, it.missingPermissions
                )
                responseMsgId = CeMessageConst.MSG_SUBSCRIBE_CONTEXT_RESPONSE
            }
        }
    }

    /**
     * Identifies the subscription by package name, context id and client id and returns the
     * library Status with all four of its fields copied.
     */
    override suspend fun unsubscribeContext(params: ContextEngineParams): ContextEngineResult =
        suspendCoroutine<Status> { continuation ->
            if (Logger.DEBUG) Log.d(Logger.tag, "invoking unsubscribeClient()")
            ContextEngineApi.unsubscribeClient(
                context,
                params.packageName,
                params.contextId,
                params.clientId,
                UnsubscribeCallback(continuation)
            )
        }.let {
            ContextEngineResult(CeMessageConst.MSG_UNSUBSCRIBE_CONTEXT).apply {
                status = com.motorola.aiservices.domain.contextengine.Status(
                    it.status, it.statusCode, it.contextId, it.missingPermissions
                )
                responseMsgId = CeMessageConst.MSG_UNSUBSCRIBE_CONTEXT_RESPONSE
            }
        }

    /**
     * Holds the string-to-int mapping that turns Bluetooth state strings into the values returned
     * by getBluetoothStateAtTime.
     */
    companion object {
        /**
         * Strings containing "-505" or "-404" are parsed as a whole integer. Any other string
         * gives its hashCode, so distinct states such as "ON" and "OFF" give distinct values.
         */
        private fun String.parseSeedOrder(): Int {
          // toInt accepts only a complete signed integer, so a string holding one of these markers
          // among other characters throws NumberFormatException here.
          if(this.contains("-505") || this.contains("-404")) return this.toInt()
          return this.hashCode()
        }
    }
}
