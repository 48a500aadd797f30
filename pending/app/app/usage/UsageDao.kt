/*
 * Bundles several unrelated routines behind two untyped slots, and each method casts first and
 * second to whatever its matching constructor stored there. Mode 21 turns the pair into a linked
 * queue: offer pushes through the reference in first, while poll, isEmpty and clear work from the
 * reference in second. Other routines rebuild per-session pack and slice state from a Bundle, load
 * transport events and their metadata from SQLite, send a parcel over a binder, format a failed
 * log record, create an empty EnumSet, resolve backend factory classes from service meta-data, and
 * cache client availability by version. A method called on an instance built by a different
 * constructor fails its casts with ClassCastException.
 */
package app.usage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.sqlite.SQLiteDatabase
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.util.SparseIntArray
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.mlkit_vision_mediapipe.n2_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.n_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.q3
import com.google.android.gms.internal.mlkit_vision_mediapipe.r_2
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2
import com.motorola.aiservices.database.talvilio.AppDatabase
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import app.collect2.o_2
import app.oblanex.l0_2
import app.oblanex.m0_2
import app.oblanex.o0_2
import app.oblanex.p0_2
import app.oblanex.q0_2
import app.oblanex.r0_2
import app.oblanex.s0_2
import app.oblanex.x1_2
import s.l_2
import u0.t_2
import u0.u_2
import j1.q_2
import g0.y_2

// The two slots hold different values depending on the constructor used.
@Suppress("UNCHECKED_CAST")
class UsageDao : j.e_2, l_2, com.google.android.gms.internal.mlkit_vision_mediapipe.i_2, r0_2, o_2, rd.b_2 {

    /**
     * Set by the constructor: the queue's producer-side reference in mode 21, which offer swaps,
     * or the formatted log report, the availability cache, the EnumSet Type, the database, a
     * Context, or a caller's value.
     */
    @JvmField
    var first: Any? = null

    /**
     * Paired with first: the queue's consumer-side reference, which poll advances, or the wrapped
     * log data, the availability source, the backend map that getBackendFactory builds lazily, or
     * the type token.
     */
    @JvmField
    var second: Any? = null

    constructor()

    /**
     * Mode 3 allocates only a map in second. Mode 21 builds an empty queue. Any other mode leaves
     * both slots null.
     */
    constructor(mode: Int) {
        when (mode) {
            3 -> second = HashMap<Any?, Any?>()
            21 -> {
                first = AtomicReference<yd.a>()
                second = AtomicReference<yd.a>()
                // Both ends start on one dummy node, so "same node at both ends" means empty;
                // isEmpty and poll rely on that identity, and the dummy's payload is never
                // returned.
                val node = yd.a()
                (second as AtomicReference<yd.a>).lazySet(node)
                (first as AtomicReference<yd.a>).getAndSet(node)
            }
        }
    }

    /**
     * The source argument is not stored: the cache starts empty, and the value read from q.d_2.d
     * is kept in second so getClientAvailability can call it on a cache miss.
     */
    constructor(source: p2_2) {
        val availability = q.d_2.d
        first = SparseIntArray()
        second = availability
    }

    /**
     * Pairs the database with an AppUsageInsertAdapter built over the same database object.
     */
    constructor(appDatabase: AppDatabase) {
        first = appDatabase
        second = AppUsageInsertAdapter(appDatabase)
    }

    constructor(value: Any?) {
        second = null
        first = value
    }

    constructor(value: Any?, other: Any?) {
        first = value
        second = other
    }

    /**
     * Builds the report for a failed log call. It starts with the error's message. When
     * logData.i() is non-null it adds that object's b text and each argument from h() formatted by
     * n_2.b; otherwise it adds j(). Then come every metadata key and value, the level, the
     * timestamp, and the class, method and line from e(). The report goes to first and the log
     * data to second, which c, d and e below delegate to.
     */
    constructor(error: RuntimeException, logData: com.google.android.gms.internal.mlkit_vision_mediapipe.i_2) {
        val builder = StringBuilder("LOGGING ERROR: ")
        builder.append(error.message)
        builder.append("\n  original message: ")
        val template = logData.i()
        var index = 0
        if (template == null) {
            builder.append(logData.j())
        } else {
            builder.append(logData.i().b)
            builder.append("\n  original arguments:")
            for (argument in logData.h()) {
                builder.append("\n    ")
                builder.append(n_2.b(argument))
            }
        }
        val metadata = logData.l()
        // The metadata section is left out entirely when there are no entries; the loop reuses
        // index, which was set to 0 above.
        if (metadata.c() > 0) {
            builder.append("\n  metadata:")
            while (index < metadata.c()) {
                builder.append("\n    ")
                builder.append(metadata.o(index))
                builder.append(": ")
                builder.append(metadata.D(index))
                index++
            }
        }
        first = builder.append("\n  level: ").append(logData.c()).append("\n  timestamp (nanos): ").append(logData.d())
            .append("\n  class: ").append(logData.e().a()).append("\n  method: ").append(logData.e().b())
            .append("\n  line number: ").append(logData.e().c()).toString()
        second = logData
    }

    /**
     * The history argument is not stored; both slots start as empty lists.
     */
    constructor(history: UsageHistory) {
        first = ArrayList<Any?>()
        second = ArrayList<Any?>()
    }

    /**
     * The Type goes to first, which g reads, and the token to second.
     */
    constructor(typeToken: q1.a, type: Type) {
        second = typeToken
        first = type
    }

    /**
     * Applies one status bundle to the session map in service.d and reports whether it was used.
     * Session id 0 returns false and changes nothing; every other id returns true. A known session
     * either has its stored status re-announced or takes the bundle's new status. An unknown
     * session is built from scratch out of the bundle's keys and added to the map.
     */
    override fun a(): Any? {
        val service = first as s0_2
        val bundle = second as Bundle
        val sessionId = bundle.getInt("session_id")
        val handled: Boolean
        if (sessionId == 0) {
            handled = false
        } else {
            val sessions = service.d
            if (sessions.containsKey(sessionId)) {
                val packState = service.b(sessionId).c
                val status = bundle.getInt(r1.a.e("status", packState.a))
                val currentStatus = packState.d
                val stale = kotlin.jvm.internal.k_2.o(currentStatus, status)
                val packName = packState.a
                // When k_2.o(current, new) holds, the bundle is only logged as stale and the
                // stored status is left as it is.
                if (stale) {
                    s0_2.f.b("Found stale update for session %s with status %d.", arrayOf<Any?>(sessionId, currentStatus))
                    val notifyStatus = packState.d
                    val dispatcher: t_2 = service.b
                    // Stored statuses 4, 5 and 6 each re-send a different call on the dispatcher's
                    // x1_2: c with the id and pack name, g with the id, or d with a one-item pack
                    // list. Any other status sends nothing.
                    if (notifyStatus == 4) {
                        ((dispatcher as u_2).a() as x1_2).c(sessionId, packName)
                    } else if (notifyStatus == 5) {
                        ((dispatcher as u_2).a() as x1_2).g(sessionId)
                    } else if (notifyStatus == 6) {
                        ((dispatcher as u_2).a() as x1_2).d(Arrays.asList(packName))
                    }
                } else {
                    // Statuses 4, 5 and 6 hand the session to l0_2 through service.c and pass the
                    // pack name to service.c.a. Any other status instead marks chunks from the
                    // bundle's chunk intents.
                    packState.d = status
                    if (status == 5 || status == 6 || status == 4) {
                        service.c(l0_2(service, sessionId))
                        service.c.a(packName)
                    } else {
                        for (slice in packState.f as List<q0_2>) {
                            // Intents are matched to slice.d by position, so slice.d needs at
                            // least as many entries as the intent list. A chunk is marked (a =
                            // true) only when its intent and that intent's data are non-null.
                            val intents = bundle.getParcelableArrayList<Intent>(r1.a.f("chunk_intents", packName, slice.a))
                            if (intents != null) {
                                var index = 0
                                while (index < intents.size) {
                                    if (intents[index] != null && intents[index].data != null) {
                                        (slice.d[index] as m0_2).a = true
                                    }
                                    index++
                                }
                            }
                        }
                    }
                }
            } else {
                // Keys are formed by r1.a.e or r1.a.f from the pack name, plus the slice id where
                // needed. A missing slice_ids list gives no slices, and a missing intent list
                // gives a slice with no chunks.
                val name = s0_2.d(bundle)
                val packVersion = bundle.getLong(r1.a.e("pack_version", name))
                val versionTag = bundle.getString(r1.a.e("pack_version_tag", name), "")
                val status = bundle.getInt(r1.a.e("status", name))
                val totalBytes = bundle.getLong(r1.a.e("total_bytes_to_download", name))
                val sliceIds = bundle.getStringArrayList(r1.a.e("slice_ids", name))
                val slices = ArrayList<q0_2>()
                for (sliceId in sliceIds ?: Collections.emptyList<String>()) {
                    var intents: List<Intent?>? = bundle.getParcelableArrayList<Intent>(r1.a.f("chunk_intents", name, sliceId))
                    val chunks = ArrayList<m0_2>()
                    if (intents == null) {
                        intents = Collections.emptyList()
                    }
                    for (intent in intents!!) {
                        // A chunk counts as present when its intent entry is non-null.
                        chunks.add(m0_2(intent != null))
                    }
                    val hash = bundle.getString(r1.a.f("uncompressed_hash_sha256", name, sliceId))
                    val size = bundle.getLong(r1.a.f("uncompressed_size", name, sliceId))
                    val patchFormat = bundle.getInt(r1.a.f("patch_format", name, sliceId), 0)
                    val slice: q0_2
                    // A nonzero patch format takes precedence and records compression as 0;
                    // compression_format is read only when the patch format is 0. Example:
                    // patch_format 2 gives q0_2(…, 0, 2), and patch_format 0 with
                    // compression_format 1 gives q0_2(…, 1, 0).
                    if (patchFormat != 0) {
                        slice = q0_2(sliceId, hash, size, chunks, 0, patchFormat)
                    } else {
                        val compressionFormat = bundle.getInt(r1.a.f("compression_format", name, sliceId), 0)
                        slice = q0_2(sliceId, hash, size, chunks, compressionFormat, 0)
                    }
                    slices.add(slice)
                }
                val packState = o0_2(name, packVersion, status, totalBytes, slices, versionTag)
                val session = p0_2(sessionId, bundle.getInt("app_version_code"), packState)
                sessions.put(sessionId, session)
            }
            handled = true
        }
        return handled
    }

    /**
     * Runs against an open database. It resolves the row id of the transport context; when there
     * is none, no events are queried. Otherwise it reads that context's events, limited by
     * store.h.b (the last query argument), and hands the cursor to an AppUsageDao built over the
     * events list. A second query then fetches metadata for those ids and merges it into the
     * events.
     */
    override fun apply(value: Any?): Any? {
        val store = first as j.g_2
        val transportContext = second as e.k_2
        val database = value as SQLiteDatabase
        val encoding: b.b_2 = j.g_2.i
        val events = ArrayList<j.b_2>()
        val contextId = j.g_2.b(database, transportContext)
        if (contextId != null) {
            j.g_2.f(database.query("events",
                arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"), "context_id = ?", arrayOf(contextId.toString()), null, null, null,
                store.h.b.toString()), AppUsageDao(store, events, transportContext))
        }
        val metadata = HashMap<Long, Set<j.f_2>>()
        // The IN list is built by hand from event ids, joined by commas with none trailing: ids 4,
        // 7, 9 give "event_id IN (4,7,9)". With no events the string is "event_id IN ()".
        val builder = StringBuilder("event_id IN (")
        var index = 0
        while (index < events.size) {
            builder.append(events[index].a)
            if (index < events.size - 1) {
                builder.append(',')
            }
            index++
        }
        val selection = builder.append(')')
        j.g_2.f(database.query("event_metadata", arrayOf("event_id", "name", "value"), selection.toString(), null,
            null, null, null), v1.d_2(metadata))
        // Events are replaced in place through the iterator, so the order from the first query is
        // kept. Each metadata pair is added to a builder taken from event.c.c(), and the rebuilt
        // event keeps its id and its b value.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (!metadata.containsKey(event.a)) {
                continue
            }
            val eventBuilder: e.a = event.c.c()
            val eventId = event.a
            for (entry in metadata[eventId] as Set<j.f_2>) {
                eventBuilder.a(entry.a, entry.b)
            }
            val rebuilt: e.b_2 = eventBuilder.b()
            iterator.set(j.b_2(eventId, event.b, rebuilt))
        }
        return events
    }

    /**
     * Writes one binder call in a fixed order: the interface token, the callback wrapping the
     * completion source, a 0/1 flag followed by the options only when they are present, then a
     * null entry. It is dispatched through service.b with code 2, and the receiver reads fields in
     * this same order.
     */
    override fun b(client: t.g_2, source: Any?) {
        val options = second as x.a?
        val apiClient: t.g_2 = client as x.j_2
        val completionSource = source as o0.i_2
        val callbacks = x.f_2(completionSource)
        val service: e0.a = apiClient.l() as x.e_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.c)
        e0.c_2.c(parcel, callbacks)
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            options.writeToParcel(parcel, 0)
        }
        e0.c_2.c(parcel, null)
        service.b(parcel, 2)
    }

    /**
     * Never reports below WARNING. The logged level is returned only when its int value exceeds
     * WARNING's 900, so SEVERE (1000) passes through while INFO (800) becomes WARNING.
     */
    override fun c(): Level {
        val value = (second as com.google.android.gms.internal.mlkit_vision_mediapipe.i_2).c().intValue()
        val level = Level.WARNING
        if (value > level.intValue()) {
            return (second as com.google.android.gms.internal.mlkit_vision_mediapipe.i_2).c()
        }
        return level
    }

    /**
     * Stops when poll returns null, or when a successful poll leaves the queue empty.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    override fun d(): Long {
        return (second as com.google.android.gms.internal.mlkit_vision_mediapipe.i_2).d()
    }

    override fun e(): q3 {
        return (second as com.google.android.gms.internal.mlkit_vision_mediapipe.i_2).e()
    }

    /**
     * Makes an empty EnumSet from the stored Type. The Type must be parameterized and its first
     * argument a Class, otherwise q_2 is thrown with the type in the message; for example,
     * EnumSet<TimeUnit> yields EnumSet.noneOf(TimeUnit.class).
     */
    override fun g(): Any {
        val typeValue = first
        if ((typeValue as Type) !is ParameterizedType) {
            throw q_2("Invalid EnumSet type: " + (first as Type).toString())
        }
        val argument = (typeValue as ParameterizedType).actualTypeArguments[0]
        if (argument !is Class<*>) {
            throw q_2("Invalid EnumSet type: " + (first as Type).toString())
        }
        return EnumSet.noneOf(argument as Class<Nothing>)
    }

    override fun h(): Array<Any?> {
        throw IllegalStateException()
    }

    override fun i(): r_2? {
        return null
    }

    /**
     * Empty when the consumer and producer references point at the same node, meaning only the
     * dummy is left.
     */
    override fun isEmpty(): Boolean {
        return (second as AtomicReference<*>).get() as yd.a? === (first as AtomicReference<*>).get() as yd.a?
    }

    /**
     * Returns the report built by the logging constructor.
     */
    override fun j(): Any {
        return first as String
    }

    override fun k(): Boolean {
        return false
    }

    /**
     * Returns the fixed j_2.e value rather than the wrapped log data's own l().
     */
    override fun l(): n2_2 {
        return com.google.android.gms.internal.mlkit_vision_mediapipe.j_2.e
    }

    /**
     * Maps a backend name to a new CctBackendFactory. On the first call the name map is built from
     * the TransportBackendDiscovery service's meta-data (128 is PackageManager.GET_META_DATA) and
     * cached in second. A failed lookup caches an empty map, so later calls do not retry.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (second == null) {
            val context = first as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context,
                        TransportBackendDiscovery::class.java), 128)
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (notFound: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only String values under keys starting "backend:" count. The value is a
                    // comma list of names; each is trimmed, blanks are skipped, and each maps to
                    // the key minus its 8-character prefix. Example: key "backend:a.B" with value
                    // "cct, x" gives cct→a.B and x→a.B. If two keys list the same name, the one
                    // iterated last wins.
                    if (value is String && key.startsWith("backend:")) {
                        val parts = value.split(",")
                        for (part in parts) {
                            val backend = part.trim()
                            if (!backend.isEmpty()) {
                                found[backend] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            second = backends
        }
        // An unknown name returns null. Reflection failures are logged under BackendRegistry and
        // also return null. A class that is not a CctBackendFactory makes asSubclass throw
        // ClassCastException, which is not caught here.
        val className = (second as Map<*, *>)[name] as String?
        if (className == null) {
            return null
        }
        val error: ReflectiveOperationException
        val message: String
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (notFound: ClassNotFoundException) {
            error = notFound
            message = String.format("Class %s is not found.", className)
        } catch (illegalAccess: IllegalAccessException) {
            error = illegalAccess
            message = String.format("Could not instantiate %s.", className)
        } catch (instantiation: InstantiationException) {
            error = instantiation
            message = String.format("Could not instantiate %s.", className)
        } catch (noSuchMethod: NoSuchMethodException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), noSuchMethod)
            return null
        } catch (invocation: InvocationTargetException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), invocation)
            return null
        }
        Log.w("BackendRegistry", message, error)
        return null
    }

    /**
     * Looks up the cached value for client.d(), with -1 meaning not cached. On a miss, a cached 0
     * under any key above minVersion gives 0 without asking the source; otherwise the source
     * computes the value. Either result is cached under minVersion. Example: with cache {12:0},
     * minVersion 10 returns 0; with cache {8:0}, the source is called.
     */
    fun getClientAvailability(context: Context, client: t.g_2): Int {
        y_2.i(context)
        y_2.i(client)
        val minVersion = client.d()
        var availability = (first as SparseIntArray).get(minVersion, -1)
        if (availability == -1) {
            availability = 0
            var index = 0
            while (true) {
                if (index >= (first as SparseIntArray).size()) {
                    availability = -1
                    break
                }
                val keyAt = (first as SparseIntArray).keyAt(index)
                if (keyAt > minVersion && (first as SparseIntArray).get(keyAt) == 0) {
                    break
                }
                index++
            }
            if (availability == -1) {
                availability = (second as q.e_2).c(context, minVersion)
            }
            (first as SparseIntArray).put(minVersion, availability)
            return availability
        }
        return availability
    }

    /**
     * Forces every later availability query to recompute.
     */
    fun clearAvailability() {
        (first as SparseIntArray).clear()
    }

    /**
     * Appends in two steps: swap the producer reference to the new node, then link the old tail to
     * it with lazySet. Between these steps poll may find a tail without a next node, and it waits
     * for the link. Null is refused because poll uses null to mean empty.
     */
    override fun offer(value: Any?): Boolean {
        if (value == null) {
            throw NullPointerException("Null is not a valid element")
        }
        val node = yd.a(value)
        ((first as AtomicReference<yd.a>).getAndSet(node) as yd.a).lazySet(node)
        return true
    }

    /**
     * The error-code map must already be in second, otherwise IllegalStateException is thrown. It
     * is stored back as an unmodifiable view and passed to z0.b_2 together with first, which may
     * be a null Int.
     */
    fun buildSplitInstallErrors(): z0.b_2 {
        val errorCodes = second as Map<*, *>?
            ?: throw IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set")
        val map = Collections.unmodifiableMap(errorCodes)
            ?: throw NullPointerException("Null splitInstallErrorCodeByModule")
        second = map
        return z0.b_2(first as Int?, second as Map<*, *>?)
    }

    /**
     * Takes the value from the node after the dummy, clears it there, and makes that node the new
     * dummy. If there is no next node but the producer has moved on, an offer is half-linked, so
     * it spins until the link appears. It returns null only when both ends match. The consumer
     * reference moves by lazySet, not compare-and-set, so only one thread may poll or clear.
     */
    override fun poll(): Any? {
        val head = (second as AtomicReference<*>).get() as yd.a
        val next = head.get() as yd.a?
        if (next != null) {
            val value = next.e
            next.e = null
            (second as AtomicReference<yd.a>).lazySet(next)
            return value
        }
        if (head !== (first as AtomicReference<*>).get() as yd.a?) {
            var node: yd.a?
            do {
                node = head.get() as yd.a?
            } while (node == null)
            val value = node.e
            node.e = null
            (second as AtomicReference<yd.a>).lazySet(node)
            return value
        }
        return null
    }
}
