/*
 * Holds three untyped slots, first, second and third, plus an integer kind, and reuses them for
 * several jobs: checking schedule settings, creating transport handles, reflective field and
 * method access, zip split processing, and a chain of named values printed by toString. Each
 * constructor fixes kind and fills the slots, and each method casts the slots to the types it
 * needs without checking kind, so a method works only on an instance built for it. The chain keeps
 * a sentinel head in second and a moving tail in third.
 */
package app.modelconfig

import checks.Validation

import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

import delivery.TransportHandle
import delivery.TransportSink
import delivery.TransportTarget

import descriptors.Descriptor

import encoding.PayloadEncoding
import encoding.PayloadTransformer

import injection.DependencyContainer

import mappers.HardwareMapper
import mappers.ModelMapper

import nodes.ValueNode

import options.Options

import parameters.DependencyParameters

import providers.ValueProvider

import reflection.ReflectionException

import scopes.DependencyScope

import splits.LibraryExtractor
import splits.SplitEntry
import splits.ZipProcessor

import transport.ScheduleConfigValue

import valuenodes.StringValueNode

import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.HashSet
import java.util.zip.ZipFile

class ReflectiveValueHolder : ZipProcessor, ValueProvider {
    /**
     * Only toString reads kind; the constructors set it to 6, 15, 16, 7, 3, 0 or 9, or take it
     * from the caller.
     */
    @JvmField
    var kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Leaves every slot null, so the public fields must be assigned before any method that casts
     * them is used.
     */
    constructor() {
        kind = 6
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 starts with a ValueNode built with 11 and zero-filled byte arrays of 8 and 4
        // bytes.
        if (kind == 15) {
            first = ValueNode(11)
            second = ByteArray(8)
            third = ByteArray(4)
        }
    }

    constructor(koin: DependencyContainer, scope: DependencyScope) : this(koin, scope, null)

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(third: Any?, first: HashSet<*>?, second: SplitEntry?) {
        kind = 9
        this.third = third
        this.first = first
        this.second = second
    }

    // Starts an empty chain of named values for the given class name
    constructor(className: String?) {
        kind = 7
        // The same sentinel node is both the chain head in second and its tail in third; toString
        // skips it and starts at its next node.
        val head = ValueNode()
        second = head
        third = head
        first = className
    }

    constructor(third: String?, first: Descriptor?, second: Options?) {
        kind = 3
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(
        getModelPreferredHardwareComponent: GetModelPreferredHardwareComponent,
        modelMapper: ModelMapper,
        hardwareMapper: HardwareMapper
    ) {
        kind = 0
        first = getModelPreferredHardwareComponent
        second = modelMapper
        third = hardwareMapper
    }

    constructor(koin: DependencyContainer, scope: DependencyScope, parameters: DependencyParameters?) {
        kind = 16
        first = koin
        second = scope
        third = parameters
    }

    /**
     * Collects the name of each missing slot and throws if any was found; for example first and
     * second null with a set in third gives "Missing required properties: delta maxAllowedDelay".
     * A non-null slot of the wrong type throws ClassCastException instead.
     */
    fun build(): ScheduleConfigValue {
        var missingProperties: String
        if (first as Long? == null) {
            missingProperties = " delta"
        } else {
            missingProperties = ""
        }
        if (second as Long? == null) {
            missingProperties = missingProperties + " maxAllowedDelay"
        }
        if (third as Set<*>? == null) {
            missingProperties = androidx.compose.foundation.b.o(missingProperties, " flags")
        }
        if (missingProperties.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missingProperties)
        }
        return ScheduleConfigValue(first as Long?, second as Long?, third as Set<*>?)
    }

    fun createTransport(name: String?, encoding: PayloadEncoding?, transformer: PayloadTransformer?): TransportHandle {
        // first holds the supported encodings; an encoding outside that set, null included unless
        // the set holds null, throws before any handle is made.
        if (!(first as Set<*>).contains(encoding)) {
            throw IllegalArgumentException(
                String.format(
                    "%s is not supported byt this factory. Supported encodings are: %s.",
                    encoding, first as Set<*>
                )
            )
        }
        return TransportHandle(second as TransportTarget?, name, encoding, transformer, third as TransportSink?)
    }

    override fun provide(): Any? {
        Validation.verify(first)
        throw NullPointerException()
    }

    /**
     * The extractor gets a fresh result set, the split entry and the zip file bundled in one
     * ValueNode; what ends up in that set joins the shared set in first only after extract
     * returns, so an IOException adds nothing.
     */
    @Throws(IOException::class)
    override fun process(zipFile: ZipFile, set: HashSet<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val collected = first as MutableSet<Any?>
        val extractor = third as LibraryExtractor
        val entry = second as SplitEntry
        val results = HashSet<Any?>()
        val node = ValueNode()
        node.label = results
        node.value = entry
        node.next = zipFile
        extractor.extract(entry, set, node)
        collected.addAll(results)
    }

    /**
     * Invokes the Method in second on the receiver in first; a RuntimeException or Error it throws
     * is rethrown unchanged, any other cause is wrapped in RuntimeException, and an access failure
     * becomes AssertionError.
     */
    fun stackTraceElementAt(throwable: Throwable?, index: Int): StackTraceElement? {
        try {
            return (second as Method).invoke(first, throwable, index) as StackTraceElement?
        } catch (e1: InvocationTargetException) {
            if (e1.cause is RuntimeException) {
                throw e1.cause as RuntimeException
            }
            if (e1.cause is Error) {
                throw e1.cause as Error
            }
            throw RuntimeException(e1.cause)
        } catch (e1: IllegalAccessException) {
            throw AssertionError(e1)
        }
    }

    /**
     * Both overloads store the number's toString text as a string node, e.g. 1.5f becomes "1.5";
     * their parameter orders differ.
     */
    fun add(name: String?, value: Float) {
        addStringValue(value.toString(), name)
    }

    fun add(value: Int, name: String?) {
        addStringValue(value.toString(), name)
    }

    /**
     * Reads field second on object first and casts it to class third; a read or cast failure is
     * rethrown as ReflectionException with code 6, naming the field and two types.
     */
    fun getFieldValue(): Any? {
        try {
            return (third as Class<*>).cast((second as Field).get(first))
        } catch (e: Exception) {
            val name = (second as Field).name
            val name1 = first!!.javaClass.name
            val name2 = (third as Class<*>).name
            val message = androidx.compose.ui.graphics.drawscope.a.q(
                "Failed to get value of field ", name, " of type ",
                name1, " on object of type "
            ).append(name2).toString()
            throw ReflectionException(6, message, e)
        }
    }

    /**
     * Links the new node after the current tail and makes it the tail, so toString lists values in
     * insertion order; third must already be a ValueNode, as the chain constructor sets.
     */
    fun addValue(value: Any?, name: String?) {
        val node = ValueNode()
        (third as ValueNode).next = node
        third = node
        node.value = value
        node.label = name
    }

    /**
     * Writes through the same field and object as getFieldValue and wraps failures the same way.
     */
    fun setFieldValue(value: Any?) {
        try {
            (second as Field).set(first, value)
            return
        } catch (e: Exception) {
            val name = (second as Field).name
            val name1 = first!!.javaClass.name
            val name2 = (third as Class<*>).name
            val message = androidx.compose.ui.graphics.drawscope.a.q(
                "Failed to set value of field ", name, " of type ",
                name1, " on object of type "
            ).append(name2).toString()
            throw ReflectionException(6, message, e)
        }
    }

    /**
     * Same append as addValue but with a StringValueNode, which the numeric add overloads use.
     */
    fun addStringValue(value: String?, name: String?) {
        val node: ValueNode = StringValueNode()
        (third as ValueNode).next = node
        third = node
        node.value = value
        node.label = name
    }

    override fun toString(): String {
        when (kind) {
            7 -> {
                // Renders "ClassName{name=value, ...}" from the chain of value nodes
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var node = (second as ValueNode).next as ValueNode?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    // A null label writes the value alone, e.g. Point{x=1, 2}.
                    val name = node.label as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    // An array is wrapped in a one-element array for deepToString and the outer
                    // brackets are cut off, so intArrayOf(1, 2) prints as [1, 2] rather than as an
                    // object identity.
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as ValueNode?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
