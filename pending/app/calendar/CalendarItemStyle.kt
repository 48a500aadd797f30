/*
 * Gathers unrelated helpers behind one class. The companion builds instances from style
 * attributes, validates HTTP header names and values, builds header collections from name/value
 * pairs, and hands out a lazily created shared instance. The instance methods fulfil several
 * interfaces with fixed answers: pipeline calls return a constant handle, true, or E_2.r().c(). Of
 * the rest, b calls into a dex path list through E_2.k, and f compares two values taken from an
 * M.b. The singleton is the only state shared between calls.
 */
package app.calendar

import F0.j_2
import J6.C_2
import J6.D_2
import J6.r_2
import M.c
import O0.f_2
import O0.h_2
import U.E_2
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.util.Preconditions
import g1.n_2
import java.io.File
import java.nio.ByteBuffer
import java.util.TreeMap

class CalendarItemStyle : c, com.google.android.libraries.vision.visionkit.pipeline.alt.a, h_2, f_2, n_2 {

    /**
     * Only the padding is checked here: every side must be non-negative, or Preconditions throws
     * IllegalArgumentException.
     */
    constructor(
        landStatusTexts: ColorStateList?,
        languageCodeTexts: ColorStateList?,
        difficultyLevelTexts: ColorStateList?,
        strokeWidth: Int,
        shapeAppearanceModel: j_2,
        padding: Rect,
    ) {
        Preconditions.checkArgumentNonnegative(padding.left)
        Preconditions.checkArgumentNonnegative(padding.top)
        Preconditions.checkArgumentNonnegative(padding.right)
        Preconditions.checkArgumentNonnegative(padding.bottom)
    }

    constructor()

    companion object {
        // Backs getInstance; it stays null until the first call and is not reset afterwards.
        private var instance: CalendarItemStyle? = null

        /**
         * Creates an instance of `CalendarItemStyle` based on the style attributes.
         *
         * @param context The context.
         * @param calendarItemStyle The styleResId for the resources.
         * @return The instance of `CalendarItemStyle`.
         */
        @JvmStatic
        fun create(context: Context, calendarItemStyle: Int): CalendarItemStyle {
            // A style resource ID of 0 is rejected with IllegalArgumentException before any
            // attributes are read.
            Preconditions.checkArgument(
                calendarItemStyle != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0",
            )
            val a: TypedArray =
                context.obtainStyledAttributes(calendarItemStyle, m0.a.m)
            // Each attribute is read by its index in the m0.a.m array and falls back to 0 pixels
            // when the style does not set it.
            val calendarItemPadding = a.getDimensionPixelOffset(0, 0)
            val calendarItemPaddingLeft = a.getDimensionPixelOffset(2, 0)
            val calendarItemPaddingRight = a.getDimensionPixelOffset(1, 0)
            val calendarItemPaddingTop = a.getDimensionPixelOffset(3, 0)
            val padding = Rect(calendarItemPadding, calendarItemPaddingLeft, calendarItemPaddingRight, calendarItemPaddingTop)
            val mForegroundColor =
                C0.c.a(context, a, 4)
            val mForegroundBorderColor =
                C0.c.a(context, a, 9)
            val mForegroundTextColor =
                C0.c.a(context, a, 7)

            val strokeWidth =
                a.getDimensionPixelSize(8, 0)

            // The shape is built from the resource IDs at indices 5 and 6, both defaulting to 0,
            // together with F0.a(0).
            val shapeApperance =
                j_2.a(
                    context,
                    a.getResourceId(5, 0),
                    a.getResourceId(6, 0),
                    F0.a(0),
                ).a()

            // Recycled only after the last read, because a recycled TypedArray must not be
            // accessed again.
            a.recycle()
            return CalendarItemStyle(
                mForegroundColor,
                mForegroundBorderColor,
                mForegroundTextColor,
                strokeWidth,
                shapeApperance,
                padding,
            )
        }

        // When h is null, the response is returned as it is, null included; otherwise it is
        // rebuilt through its builder with g set to null.
        @JvmStatic
        fun stripBody(response: D_2?): D_2? {
            return if (response?.h != null) {
                val builder: C_2 = response.b()
                builder.g = null
                builder.a()
            } else {
                response
            }
        }

        // Rejects an empty name and any character at or below space or at or above 127, so control
        // characters, spaces, DEL and non-ASCII all fail. For example, in "Content Type" the space
        // at index 7 (0x20) raises the error.
        @JvmStatic
        fun checkHeaderName(name: String) {
            require(name.isNotEmpty()) { "name is empty" }
            for (i in name.indices) {
                val c = name[i]
                require(!(c <= ' ' || c.code >= 127)) {
                    K6.c.h("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                }
            }
        }

        // Unlike names, values may be empty and may contain tabs and spaces; only other control
        // characters, DEL and non-ASCII are rejected. The value is left out of the message when
        // K6.c.p(name) returns true.
        @JvmStatic
        fun checkHeaderValue(
            value: String,
            name: String,
        ) {
            for (i in value.indices) {
                val c = value[i]
                val valid = c == '\t' || (c >= ' ' && c.code < 127)
                if (!valid) {
                    throw IllegalArgumentException(
                        (K6.c.h("Unexpected char %#04x at %d in %s value", c.code, i, name)
                            + if (K6.c.p(name)) "" else ": $value"),
                    )
                }
            }
        }

        // Returns false for the eight hop-by-hop names below, compared ignoring case, and true for
        // every other name.
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            return !"Connection".equals(name, ignoreCase = true) &&
                !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) &&
                !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        fun headersOf(vararg namesAndValues: String?): r_2 {
            // An odd count fails here, before any trimming or checking.
            require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }
            // Trimming writes into this clone, so the caller's array is left as it was.
            @Suppress("UNCHECKED_CAST")
            val values = namesAndValues.clone() as Array<String?>

            // Make sure all headers are trimmed.
            for (i in values.indices) {
                val header = values[i]
                require(header != null) { "Headers cannot be null" }
                values[i] = header.trim()
            }
            // Pairs are checked after trimming, so surrounding whitespace never fails validation:
            // headersOf(" Accept ", "text/html ") stores Accept and text/html.
            for (i in 0..<values.size step 2) {
                val name = values[i]
                val value = values[i + 1]
                checkHeaderName(name as String)
                checkHeaderValue(value as String, name)
            }
            return r_2(values)
        }

        // Synchronized on the companion so that concurrent first calls still create just one
        // instance; later calls return that same object.
        @JvmStatic
        @Synchronized
        fun getInstance(): CalendarItemStyle {
            if (instance == null) {
                instance = CalendarItemStyle()
            }
            return instance!!
        }
    }

    // The pipeline methods below do no native work and always report success.
    override fun close(
        pipe: Long,
        frameBufferCallback: Long,
        frameManager: Long,
        resultsCallback: Long,
    ) = Unit

    override fun a() {
    }

    /**
     * Every initializer returns the same fixed handle, 1, whatever arguments it receives.
     */
    override fun initializeFrameManager(): Long {
        return 1L
    }

    override fun initialize(pbRequest: ByteArray?, pipe: Long, requestHandler: Long, handlerRegistry: Long, methodConfigRegistry: Long): Long {
        return 1L
    }

    override fun initializeFrameBufferReleaseCallback(pipe: Long): Long {
        return 1L
    }

    override fun initializeResultsCallback(): Long {
        return 1L
    }

    override fun waitUntilIdle(pipe: Long) {
    }

    override fun process(
        pipe: Long,
        data: Long,
        timestampUs: Long,
        rotateDegree: ByteArray?,
        width: Int,
        height: Int,
        rowStride: Int,
        pixelStride: Int,
    ): ByteArray {
        // Frame contents and geometry are ignored; each process variant returns E_2.r().c().
        return app.text.proto.E_2.r().c()
    }

    override fun processBitmap(
        pipe: Long,
        data: Long,
        frame: Bitmap?,
        axisSideLength: Int,
        matrixRotDegrees: Int,
        data1: Int,
        data2: Int,
    ): ByteArray {
        return app.text.proto.E_2.r().c()
    }

    override fun processYuvFrame(
        pipe: Long,
        data: Long,
        yuv: ByteBuffer?,
        u: ByteBuffer?,
        v: ByteBuffer?,
        ySize: Int,
        uSize: Int,
        vSize: Int,
        yStride: Int,
        uvStride: Int,
        rotation: Int,
    ): ByteArray {
        return app.text.proto.E_2.r().c()
    }

    override fun start(pipe: Long) {
    }

    override fun stop(pipe: Long): Boolean {
        return true
    }

    override fun d(classLoader: Any?, file: File?, directory: File?): Boolean {
        return true
    }

    /**
     * Returns a new empty TreeMap on each call, so callers never share it.
     */
    override fun c(): Any {
        return TreeMap<Any, Any>()
    }

    override fun b(dexPathList: Any?, files: ArrayList<*>?, suppressedExceptions: ArrayList<*>?): Array<Any?> {
        // The method name and both lists go to E_2.k, with List::class.java given before each
        // list; a result that is not an array fails the cast.
        return E_2.k(dexPathList, "makePathElements", List::class.java, files, null, List::class.java, suppressedExceptions) as Array<Any?>
    }

    override fun f(context: Context, calendar: String, congressMember: M.b): A0.r_2 {
        val response = A0.r_2()
        response.a = congressMember.d(context, calendar)
        response.b = congressMember.b(context, calendar, true)
        // c records how the two values compare: 0 only when both are 0, -1 when b is below a, and
        // 1 otherwise, so equal non-zero values give 1. With a = 3 and b = 1, c is -1.
        if (response.a == 0 && response.b == 0) {
            response.c = 0
        } else if (response.b < response.a) {
            response.c = -1
        } else {
            response.c = 1
        }
        return response
    }
}
