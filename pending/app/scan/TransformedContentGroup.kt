/*
 * A scanned item with a list of child content. One constructor takes the children as given. The
 * other takes a content-group input and passes its contents through k_2.g with an EmptyContext
 * built on the same matrix that goes to the superclass.
 */
package app.scan

import app.collect.ContentGroupInput
import app.collect.Lists
import groups.EmptyContext
import kotlin.jvm.internal.k_2

internal class TransformedContentGroup: ScannedItem {
    val children: List<Content>

    constructor(
        matrix: android.graphics.Matrix,
        bounds: android.graphics.Rect,
        cornerRadius: String,
        backgroundColour: String,
        decorators: List<String>,
        children: Lists<Content>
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
        item: ContentGroupInput,
        matrix: android.graphics.Matrix
    ) : super(
        cornerRadius = item.cornerRadius,
        bounds = item.bounds,
        decorators = item.decorators,
        backgroundColour = item.backgroundColour,
        matrix = matrix
    ) {
        // Null contents become an empty list before the transformation, so a group without
        // contents still gets children.
        val contents = item.contents ?: ArrayList<Content>()
        val transformer = EmptyContext(matrix)
        this.children = k_2.g(contents, transformer)
    }

}
