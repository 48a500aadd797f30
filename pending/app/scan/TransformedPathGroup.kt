/*
 * A scanned item with a list of path children. From a path-group input, the children go through
 * k_2.g with e_2 built on the matrix that also goes to the superclass. Otherwise the children are
 * taken as given.
 */
package app.scan

import app.collect.PathGroupInput
import com.google.android.gms.internal.clearcut.e_2
import java.util.AbstractList
import kotlin.jvm.internal.k_2

internal class TransformedPathGroup: ScannedItem {
    val children: List<app.collect.Paths>

    constructor(
        item: PathGroupInput,
        matrix: android.graphics.Matrix
    ): super(
        cornerRadius = item.cornerRadius,
        bounds = item.bounds,
        decorators = item.decorators,
        backgroundColour = item.backgroundColour,
        matrix = matrix
    ) {
        val transform = e_2(matrix)
        this.children = k_2.g(item.children, transform)
    }

    /**
     * This constructor passes a null matrix to the superclass, and its colour becomes the
     * background colour.
     */
    constructor(
        cornerRadius: String,
        bounds: android.graphics.Rect,
        decorators: List<String>,
        colour: String,
        children: AbstractList<app.collect.Paths>
    ): super(
        cornerRadius = cornerRadius,
        bounds = bounds,
        decorators = decorators,
        backgroundColour = colour,
        matrix =  null
    ) {
        this.children = children
    }

}
