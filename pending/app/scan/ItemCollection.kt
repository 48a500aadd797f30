/*
 * Holds a name and a list of scanned items. The items come either from a collection input, passed
 * through k_2.g with an ItemMapper, or from a ready list.
 */
package app.scan

import app.collect.ItemCollectionInput
import app.collect.Lists
import itemmapping.ItemMapper
import kotlin.jvm.internal.k_2

internal class ItemCollection {
    val items = ArrayList<ScannedItem>()
    val name: String

    constructor(item: ItemCollectionInput) {
        val mapper = ItemMapper(null)
        this.name = item.name
        this.items.addAll(k_2.g(item.items, mapper))
    }
    constructor (name: String, items: Lists<ScannedItem>) {
        this.items.addAll(items)
        this.name = name
    }
}
