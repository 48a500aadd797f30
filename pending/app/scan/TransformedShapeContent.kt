/*
 * A scanned item with child content. The input constructor passes the item's children through
 * k_2.g with a ContentTransformer built on the same matrix given to the superclass. The other
 * constructor keeps an already built list of children as it is.
 */
package app.scan

import app.collect.ShapeContentInput
import java.util.AbstractList
import kotlin.jvm.internal.k_2
import shapes.ContentTransformer

internal class TransformedShapeContent: ScannedItem {
    val children: List<Content>

    constructor(
        matrix: android.graphics.Matrix,
        bounds: android.graphics.Rect,
        cornerRadius: String,
        backgroundColour: String,
        decorators: List<String>,
        children: AbstractList<Content>
    ) : super(
        cornerRadius = cornerRadius,
        bounds = bounds,
        decorators = decorators,
        backgroundColour = backgroundColour,
        matrix = matrix
    ) {
        this.children = children
    }

    constructor(
        item: ShapeContentInput,
        matrix: android.graphics.Matrix
    ) : super(
        cornerRadius = item.cornerRadius,
        bounds = item.bounds,
        decorators = item.decorators,
        backgroundColour = item.backgroundColour,
        matrix = matrix
    ) {
        val transform = ContentTransformer(matrix)
        this.children = k_2.g(item.children, transform)
    }
}
