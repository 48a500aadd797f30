/*
 * Helpers for views and geometry: a mode-based elevation strategy factory, null checks, syncing a
 * view's summed ancestor elevation into an ElevationHost, and turning a rotated rectangle into
 * corner points that boundingRect can enclose in an axis-aligned Rect.
 */
package app.view

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import androidx.core.view.ViewCompat
import net.http.AlternateStrategy
import net.http.DefaultStrategy
import net.http.ElevationHost
import geometry.RotatedRect
import holder.KoinHolder
import strategy.ElevationStrategy
import util.Checks
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Mode 1 selects AlternateStrategy; any other value, including 0 or negatives, selects
 * DefaultStrategy.
 */
fun createStrategyFor(mode: Int): ElevationStrategy = when(mode) {
    1 -> AlternateStrategy()
    else -> DefaultStrategy()
}

// Fails on any non-empty list.
fun List<*>.notifyFirst() {
    val iterator = iterator()
    if (iterator.hasNext()) {
        Checks.checkItem(iterator.next())
        throw NullPointerException()
    }
}

fun requireNonNull(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
}

fun View.updateElevation(host: ElevationHost) {
    val config = host.state.config
    if (config?.enabled != true) return
    // Sums the elevations of all ancestor views.
    var parent: ViewParent? = this.parent
    var totalElevation = 0f
    while (parent is View) {
        totalElevation += ViewCompat.getElevation(parent)
        parent = parent.parent
    }
    // State is written, and onElevationChanged called, only when the ancestor total differs from
    // the stored one, e.g. parents at elevations 4 and 2 give 6.
    if (host.state.elevation != totalElevation) {
        host.state.elevation = totalElevation
        host.onElevationChanged()
    }
}

fun RotatedRect.toRectCorners(): List<Point?> =
    arrayOfNulls<Point>(4).apply {
        val angle = Math.toRadians(this@toRectCorners.angle.toDouble())
        val cos = cos(angle); val sin = sin(angle)

        // Corner 3 is corner 0 plus (corner 2 minus corner 1), closing the rectangle; at origin
        // (0,0), width 10, height 5, angle 90 the corners come out as (0,0), (0,10), (-5,10),
        // (-5,0).
        this[0] = Point(x, y)
        this[1] = Point((this[0]!!.x + (width * cos)).toInt(), (this[0]!!.y + (width * sin)).toInt())
        this[2] = Point((this[1]!!.x - (height * sin)).toInt(), (this[1]!!.y + (height * cos)).toInt())
        this[3] = Point((this[0]!!.x + (this[2]!!.x - this[1]!!.x)), (this[0]!!.y + (this[2]!!.y - this[1]!!.y)))
    }.asList()

fun List<Point>.boundingRect(): Rect {
    // Extremes start inverted so the first point sets all four; an empty list yields
    // Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
    var right: Int = Int.MIN_VALUE
    var left: Int = Int.MAX_VALUE
    var up: Int = Int.MAX_VALUE
    var down: Int = Int.MIN_VALUE
    forEach {
        left = min(left, it.x)
        right = max(right, it.x)
        up = min(up, it.y)
        down = max(down, it.y)
    }
    return Rect(left, up, right, down)
}

var koinContext: KoinHolder? = null

fun a7.a.getKoin(): Z6.a = b7.a.b ?: error("KoinApplication has not been started")
fun createModule(moduleDeclaration: g7.a.() -> Unit): g7.a = g7.a(false).apply { moduleDeclaration() }
