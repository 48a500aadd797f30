/*
 * Packs many small, unrelated jobs into one class whose integer kind, fixed at construction,
 * decides what primary and secondary hold and which methods fit. Each secondary constructor picks
 * a kind and fills the two fields. Each interface method casts those fields to the types its kind
 * stores, so calling a method meant for another kind fails at a cast. Kinds also feed each other:
 * supplierFor on a kind 21 task makes kind 20 tasks whose create calls a stored constructor, and
 * kind 8 strings gathered by addValue are joined by toString.
 */
package app.util2

import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Parcel
import assets.AssetPackSource
import assets.ContextHolder
import assets.PackEntry
import assets.PackRegistry
import assets.PackStorage
import callback.Callback
import calls.Listener
import calls.Session
import app.collect.OptionsMapper
import client.Client
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.clearcut.b_2
import com.google.android.gms.internal.clearcut.d_2
import com.google.android.gms.internal.clearcut.e_2
import com.google.android.gms.internal.clearcut.f_2
import com.google.android.gms.internal.clearcut.i_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.e7_2
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.gk
import com.google.gson.reflect.TypeToken
import core.ControllerRef
import core.Scheduler
import core.SortedMapSupplier
import app.usage.UsageDao
import di.Provider
import errors.ApiError
import guard.GuardedAction
import inject.InstanceProvider
import ipc.ModelUsageIndex
import ipc.RemoteProxy
import keys.KeyFormat
import lists.ListSupplier
import logging.EventLogger
import logging.LogSupport
import logging.LoggerCache
import logging.LoggingOptions
import model.ModelWrapper
import pose.PoseBuffer
import pose.PoseRuntime
import pose.PoseSource
import queues.QueueSupplier
import reflection.AccessHelper
import runtime.RuntimeConfig
import runtime.RuntimeContext
import service.ResultCallback
import service.ServiceClient
import service.ServiceProxy
import sets.SetSupplier
import sorted.SortedSetSupplier
import store.ElementType
import store.EventStore
import supply.MapFactory
import app.collect2.ValueSupplier
import tasks.TaskSource
import transport.EventContext
import vision.MapSupplier
import mlkit.core.MlKitContext
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Collections
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import kotlin.jvm.internal.k_2

class WorkerTask(
    @JvmField val kind: Int,
    primary: Any?,
    secondary: Any?
) : Callback, GuardedAction, ElementType, Listener, i_2, AssetPackSource, Provider, ValueSupplier {

    /**
     * Mutable because the kind 6 and kind 12 constructors replace the value after delegating.
     */
    @JvmField
    var primary: Any? = primary

    /**
     * Reassigned after delegation by the kind 6, 12 and 0 constructors.
     */
    @JvmField
    var secondary: Any? = secondary

    // Kinds 6 and 12 start with their own backing containers; other kinds start empty.
    constructor(initialCapacity: Int) : this(
        initialCapacity,
        null,
        null
    ) {
        // The argument doubles as the kind, so WorkerTask(6) becomes a kind 6 task holding two
        // synchronized weak-key maps, the shape failPending reads.
        when (initialCapacity) {
            6 -> {
                this.primary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            12 -> {
                // Kind 12 pairs a concurrent map, with concurrency level 10 and the default
                // capacity and load factor, with a reference queue.
                this.primary = ConcurrentHashMap<Any, Any>(16, 0.75f, 10)
                this.secondary = ReferenceQueue<Any>()
            }
        }
    }

    /**
     * Kind 11 keeps the source with a fresh buffer and initialises the pose runtime during
     * construction.
     */
    constructor(source: PoseSource) : this(11, source, PoseBuffer()) {
        PoseRuntime.init()
    }

    /**
     * Kind 7 stores the dialog in primary and the controller in secondary, which is where
     * dismissDialog reads them.
     */
    constructor(controller: ControllerRef, dialog: AlertDialog) : this(7, dialog, controller)

    /**
     * Kind 23 records the thread that built the task alongside the value.
     */
    constructor(value: Any?) : this(23, value, Thread.currentThread())

    /**
     * Kind 8 starts with an empty list that addValue appends to and toString prints under the
     * target's simple class name.
     */
    constructor(target: Any?, marker: Int) : this(8, ArrayList<String>(), target) {
        LogSupport.checkNotNull(target)
    }

    /**
     * Kind 21 pairs the lookup map with the accessibility helper that supplierFor uses; its
     * toString prints only the map.
     */
    constructor(m: Map<*, *>) : this(21, m, AccessHelper.INSTANCE)

    constructor(supplier: SortedSetSupplier) : this(17, supplier, null)

    /**
     * Kind 18 copies both dao lists, so later changes to the dao's lists are not seen; toString
     * shows them as module names and languages.
     */
    constructor(dao: UsageDao) : this(18, ArrayList(dao.primary as List<*>), ArrayList(dao.secondary as List<*>))

    /**
     * Kind 20 holds a no-arg constructor for create and keeps the task that made it in secondary.
     */
    constructor(owner: WorkerTask, declaredConstructor: Constructor<*>) : this(20, declaredConstructor, owner)

    /**
     * Kind 13 pairs a fixed value with the map supplier.
     */
    constructor(mapSupplier: MapSupplier) : this(13, gk.c, mapSupplier)

    /**
     * Kind 0 ends up with the event logger for the common options stored in secondary.
     */
    constructor(context: MlKitContext) : this(0, context, null) {
        val lockClass = LogSupport::class.java
        // The shared logger cache is created lazily under the class lock.
        val logger = synchronized(lockClass) {
            val flags = (1 or 2).toByte()
            if (flags.toInt() != 3) {
                val builder = StringBuilder()
                if (flags.toInt() and 1 == 0) {
                    builder.append(" enableFirelog")
                }
                if (flags.toInt() and 2 == 0) {
                    builder.append(" firelogEventType")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            // The cache is asked for the logger that matches these options.
            val options = LoggingOptions("common", true, 1)
            synchronized(lockClass) {
                // The inner block locks the same class object, and Java monitors are reentrant, so
                // nesting it inside the outer block cannot deadlock.
                if (LogSupport.loggerCache == null) {
                    LogSupport.loggerCache = LoggerCache(0)
                }
                LogSupport.loggerCache.get(options) as EventLogger
            }
        }
        this.secondary = logger
    }

    @Suppress("UNCHECKED_CAST")
    override fun provide(): Any? {
        when (kind) {
            14 -> {
                val registry = primary as PackRegistry
                val bundle = secondary as Bundle
                // A missing or zero session id leaves nothing to compare, so the result is true.
                val sessionId = bundle.getInt("session_id")
                if (sessionId != 0) {
                    val packs = registry.packs
                    if (packs.containsKey(sessionId)) {
                        val entry = packs[sessionId] as PackEntry
                        // An entry with status 6 gives false before the bundle's own status is
                        // read.
                        if (entry.state.status == 6) {
                            return false
                        }
                        // The status key is scoped by the pack name from the bundle, so each pack
                        // reads its own status value.
                        val status = bundle.getInt(KeyFormat.scoped("status", PackRegistry.packName(bundle)))
                        return !k_2.o(entry.state.status, status)
                    }
                }
                return true
            }
            15 -> {
                val registry = primary as PackRegistry
                val names = secondary as List<*>
                val map = HashMap<String, PackEntry>()
                // Keeps the entry with the highest id for each requested pack name.
                for (entry in registry.packs.values as Collection<PackEntry>) {
                    val name = entry.state.name
                    if (names.contains(name)) {
                        val previous = map[name]
                        // A missing entry counts as id -1, so the first match is always kept; with
                        // ids 3 then 5 for one name, 5 replaces 3, while a later 2 would not.
                        if ((previous?.id ?: -1) < entry.id) {
                            map[name] = entry
                        }
                    }
                }
                // Requested names with no entry are absent from the result, and an empty name list
                // gives an empty map.
                return map
            }
            16 -> {
                val storage = (primary as Provider).provide()
                val context = (secondary as ContextHolder).context()
                val packStorage = storage as PackStorage
                // Both component names are built under the app's own package name, so they refer
                // to components inside the calling app.
                k_2.i(
                    context.packageManager,
                    ComponentName(
                        context.packageName,
                        "com.google.android.play.core.oblanex.AssetPackExtractionService"
                    )
                )
                k_2.i(
                    context.packageManager,
                    ComponentName(
                        context.packageName,
                        "com.google.android.play.core.oblanex.ExtractionForegroundService"
                    )
                )
                OptionsMapper.requireProvided(packStorage)
                return packStorage
            }
            else -> {
                // Any kind without its own branch ends here, so secondary must be a Provider whose
                // value is a ModelWrapper.
                val wrapper = (secondary as Provider).provide() as ModelWrapper
                OptionsMapper.requireProvided(wrapper)
                return wrapper
            }
        }
    }

    /**
     * Reports whether any event exists for the context. A null context id gives false without a
     * query; otherwise the LIMIT 1 query yields at most one row, and moveToNext returns true only
     * if a row exists.
     */
    override fun apply(o: Any?): Any? {
        val store = primary as EventStore
        val eventContext = secondary as EventContext
        val database = o as SQLiteDatabase
        val contextId = EventStore.getContextId(database, eventContext)
        val hasEvents = if (contextId == null) {
            false
        } else {
            val cursor = store.getDb()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(contextId.toString()))
            try {
                cursor.moveToNext()
            } finally {
                cursor.close()
            }
        }
        return hasEvents
    }

    /**
     * Writes the request parcel in a fixed order: the interface token, then the callback wrapping
     * the task source, then a null value. It then sends the parcel with transaction code 6.
     */
    override fun accept(client: Client, result: Any?) {
        p2_2.o(secondary)
        val serviceClient = client as ServiceClient
        val taskSource = result as TaskSource
        val callback = ResultCallback(taskSource)
        val proxy: RemoteProxy = serviceClient.getService() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        ModelUsageIndex.writeValue(parcel, callback)
        ModelUsageIndex.writeValue(parcel, null)
        proxy.transact(parcel, 6)
    }

    @Suppress("UNCHECKED_CAST")
    fun addValue(value: Any?, name: String?) {
        (primary as MutableList<String>).add(name + "=" + value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(): Any? {
        val flag = primary as d_2
        val flags = secondary as b_2
        var map: Map<*, *>?
        if (if (d_2.g()) d_2.c(f_2("gms:phenotype:phenotype_flag:debug_disable_caching")) as Boolean else false) {
            map = flags.a()
        } else {
            map = flags.e
        }
        // Double-checked locking: the field is read again inside the lock, so two threads that
        // both saw null load the map only once, and the second reuses the first one's map.
        if (map == null) {
            synchronized(flags.d) {
                map = flags.e
                if (map == null) {
                    val loaded = flags.a()
                    map = loaded
                    flags.e = loaded
                }
            }
        }
        // A map that is still null is treated as empty, so the lookup returns null instead of
        // throwing.
        return ((map ?: Collections.emptyMap<Any?, Any?>()) as Map<Any?, Any?>)[flag.b] as String?
    }

    // Prefers the type's no-arg constructor, then a default collection or map supplier.
    @Suppress("UNCHECKED_CAST")
    fun supplierFor(token: TypeToken<*>): ValueSupplier {
        val type = token.type
        val rawType = token.rawType
        p2_2.o((primary as Map<Any?, Any?>)[type])
        p2_2.o((primary as Map<Any?, Any?>)[rawType])
        var factory: ValueSupplier? = null
        var createUsing: WorkerTask? = null
        try {
            // For ArrayList this finds the no-arg constructor and wraps it as a kind 20 task; for
            // the List interface it throws, and the collection branch below picks ListSupplier.
            val declaredConstructor = rawType.getDeclaredConstructor()
            // Making a private constructor accessible here lets create call it later without an
            // IllegalAccessException.
            if (!declaredConstructor.isAccessible) {
                (secondary as AccessHelper).makeAccessible(declaredConstructor)
            }
            createUsing = WorkerTask(this, declaredConstructor)
        } catch (e: NoSuchMethodException) {
            // No no-arg constructor; fall back to the suppliers below.
        }
        if (createUsing != null) {
            return createUsing
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // SortedSet and EnumSet are both Sets, so they must be tested before the plain Set
            // check or they would get the generic set supplier.
            factory = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                SortedSetSupplier(this, 9)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                // Only the EnumSet branch also receives the full type, not just this task.
                UsageDao(this, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                SetSupplier(this)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueSupplier(
                    this,
                    10
                )
            } else {
                ListSupplier(this)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends ConcurrentMap, so it is tested first and gets its own
            // MapFactory variant.
            factory = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                MapFactory(1)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                MapFactory(0)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedMapSupplier(this)
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
                    TypeToken.get(type.actualTypeArguments[0]).rawType
                )
            ) {
                MapSupplier(this)
            } else {
                e_2(this)
            }
        }
        // Types that are neither collections nor maps and lack a no-arg constructor get a supplier
        // built from rawType and the full type.
        return factory ?: e7_2(this, rawType, type)
    }

    /**
     * Runs a UsageDao bound to the scheduler's store and this context inside one store
     * transaction, and returns its result as an Iterable.
     */
    override fun execute(): Any? {
        val scheduler = primary as Scheduler
        val eventContext = secondary as EventContext
        val store = scheduler.eventStore as EventStore
        return store.inTransaction(UsageDao(store, eventContext)) as Iterable<*>
    }

    fun dismissDialog() {
        ((secondary as ControllerRef).session as Session).close()
        if ((primary as Dialog).isShowing) {
            (primary as Dialog).dismiss()
        }
    }

    /**
     * Calls the stored no-arg constructor of a kind 20 task. The InvocationTargetException branch
     * passes on the constructor's own exception as the cause. IllegalAccessException becomes an
     * AssertionError because supplierFor made the constructor accessible before wrapping it.
     */
    override fun create(): Any? {
        try {
            return (primary as Constructor<*>).newInstance()
        } catch (e1: InstantiationException) {
            throw RuntimeException("Failed to invoke " + primary as Constructor<*> + " with no args", e1)
        } catch (e1: InvocationTargetException) {
            throw RuntimeException("Failed to invoke " + primary as Constructor<*> + " with no args", e1.targetException)
        } catch (e1: IllegalAccessException) {
            throw AssertionError(e1)
        }
    }

    override fun get(): Any? {
        // Every call asks both providers again and builds a new RuntimeContext; nothing is cached
        // here.
        val context = (primary as InstanceProvider).get() as Context
        val config = (secondary as InstanceProvider).get()
        return RuntimeContext(context, config as RuntimeConfig)
    }

    // Fails tracked results and tasks; unless [all] is set, only those flagged true.
    fun failPending(all: Boolean, status: Status) {
        val pendingResults = primary as Map<*, *>
        val pendingTasks = secondary as Map<*, *>
        // Iterating a synchronized map requires holding its lock, so each map is copied under its
        // own monitor; the loops then run on the copies without blocking writers.
        val results = synchronized(pendingResults) {
            HashMap<Any?, Any?>(pendingResults)
        }
        val tasks = synchronized(pendingTasks) {
            HashMap<Any?, Any?>(pendingTasks)
        }
        for ((key, value) in results) {
            // Values act as per-entry flags: with all false, entries {r1=true, r2=false} fail only
            // r1, and with all true both fail.
            if (!all && !(value as Boolean)) {
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val result = key as BasePendingResult<Result>
            // Each result is handled under its own lock. The status is applied and d is set only
            // when b() returns false.
            synchronized(result.a) {
                if (!result.b()) {
                    result.c(result.a(status))
                    result.d = true
                }
            }
        }
        for ((key, value) in tasks) {
            if (!all && !(value as Boolean)) {
                continue
            }
            (key as TaskSource).setError(ApiError(status))
        }
    }

    override fun toString(): String {
        // Kinds 8, 18 and 21 produce custom text; every other kind uses the default Object text.
        return when (kind) {
            8 -> {
                // For a target of class Foo with values a=1 and b=2 this gives Foo{a=1, b=2}, and
                // an empty list gives Foo{}; the size - 1 check keeps the separator off the last
                // item.
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val values = primary as List<*>
                val size = values.size
                for (i in 0 until size) {
                    builder.append(values[i] as String?)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }
            18 -> "SplitInstallRequest{modulesNames=$primary,languages=$secondary}"
            21 -> (primary as Map<*, *>).toString()
            else -> super.toString()
        }
    }
}
