/*
 * Holds one value that is fixed by the chosen constructor, and each method casts that value to the
 * type it needs. The methods expect different types: a Stack for pushRope, a Matrix for toResult,
 * an e7_2 for addFile and a String for join. Calling a method on a holder built with another value
 * type throws ClassCastException. supply ignores the value altogether.
 */
package app.util

import android.app.Application
import android.graphics.Matrix
import android.net.ConnectivityManager
import app.collect.ImmutableList
import collect.Lists
import app.collect.ProtoEncodable
import collect.RecognizedText
import com.google.android.gms.internal.mlkit_vision_face_bundled.e7_2
import files.FileCallback
import files.FileSource
import app.oblanex.Equality
import app.scan.TransformedContentGroup
import strings.StringChecks
import app.collect2.ValueSupplier
import java.io.File
import java.io.IOException
import java.util.AbstractList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString

class ValueHolder : FileCallback, ValueSupplier, ProtoEncodable {
    val value: Any

    /**
     * Starts an empty stack, which is the state pushRope needs.
     */
    constructor() {
        this.value = Stack<Any>()
    }

    /**
     * The marker is ignored, so join on this holder separates elements with newlines.
     */
    constructor(marker: Int) {
        this.value = "\n"
    }

    constructor(context: Application) {
        val connectivityManager = context.getSystemService("connectivity")
        this.value = connectivityManager as ConnectivityManager
    }

    constructor(initial: Any) {
        this.value = initial
    }

    // Pushes the pieces of a rope onto the held stack, merging smaller prefixes into new ropes
    fun pushRope(str: ByteString) {
        if (str.w()) {
            val length = str.size()
            var minLengths = RopeByteString.k
            // Converts a missing length into the index of the largest entry below it, so
            // k[binarySearch + 1] is the next larger bound.
            var binarySearch = Arrays.binarySearch(minLengths, length)
            if (binarySearch < 0) {
                binarySearch = (binarySearch + 1).inv()
            }
            val upperBound = minLengths[binarySearch + 1]
            val stack = this.value as Stack<ByteString>
            // Merging happens only when the top piece is shorter than that bound; otherwise str is
            // pushed unchanged.
            if (!stack.isEmpty() && stack.peek().size() < upperBound) {
                val lowerBound = minLengths[binarySearch]
                var combined = stack.pop()
                // Earlier, smaller pieces go on the left, which keeps the bytes in their original
                // order.
                while (!stack.isEmpty() && stack.peek().size() < lowerBound) {
                    val pop = stack.pop()
                    combined = RopeByteString(pop, combined)
                }
                var rope = RopeByteString(combined, str)
                // Keeps absorbing the stack top while it is shorter than the bound found for the
                // rope's own length, rope.e.
                while (!stack.isEmpty()) {
                    minLengths = RopeByteString.k
                    var binarySearch2 = Arrays.binarySearch(minLengths, rope.e)
                    if (binarySearch2 < 0) {
                        binarySearch2 = (binarySearch2 + 1).inv()
                    }
                    val nextBound = minLengths[binarySearch2 + 1]
                    if (stack.peek().size() >= nextBound) {
                        break
                    }
                    val pop2 = stack.pop()
                    rope = RopeByteString(pop2, rope)
                }
                stack.push(rope)
            } else {
                stack.push(str)
            }
            return
        } else if (str is RopeByteString) {
            pushRope(str.f)
            pushRope(str.g)
        } else {
            throw IllegalArgumentException("Has a new type of ByteString been created? Found " + str.javaClass.toString())
        }
    }

    override fun toResult(scope: Any?): Any? {
        val matrix = this.value as Matrix
        val asset = scope as RecognizedText
        // The bounding box is built from the detection's corner points, and the result carries the
        // holder's matrix.
        val points = Equality.cornerPoints(asset.detection)
        var text = asset.text
        if (StringChecks.isNullOrEmpty(text)) {
            text = ""
        }
        val bounds = Equality.boundingBox(points)
        var language = asset.language
        if (StringChecks.isNullOrEmpty(language)) {
            // A null or empty language becomes "und", just as missing text becomes an empty
            // string.
            language = "und"
        }
        val confidence = asset.detection.confidence
        val emptyIterator = ImmutableList.emptyIterator
        return TransformedContentGroup(matrix, bounds, text, language, points, Lists.empty)
    }

    override fun addFile(source: FileSource, file: File, keepOpen: Boolean) {
        val state: e7_2 = this.value as e7_2
        (state.f as MutableSet<Any?>).add(file)
        if (!keepOpen) {
            (state.g as AtomicBoolean).set(false)
        }
    }

    override fun supply(): Any? {
        // Each call returns a fresh, empty, insertion-ordered set.
        return LinkedHashSet<Any>()
    }

    // Joins the elements with the held separator; a null element throws
    fun join(list: AbstractList<*>): String {
        val iterator = list.iterator()
        val builder = StringBuilder()
        try {
            val appendable: Appendable = builder
            if (iterator.hasNext()) {
                // The !! throws NullPointerException on a null element; an empty list yields an
                // empty string.
                var element: Any = iterator.next()!!
                appendable.append(if (element is CharSequence) element else element.toString())
                while (iterator.hasNext()) {
                    appendable.append(this.value as String)
                    element = iterator.next()!!
                    appendable.append(if (element is CharSequence) element else element.toString())
                }
            }
        } catch (e: IOException) {
            // The Appendable signature forces this catch, and any IOException is rethrown as an
            // AssertionError.
            throw AssertionError(e)
        }
        return builder.toString()
    }
}
