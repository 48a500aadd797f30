/*
 * Collects header names and values in one flat list of alternating entries, added with checks
 * through add or directly through addPair, and turns it into Headers with build; removeAll deletes
 * matching pairs in place.
 */
package app.geometry

import app.headers.checkHeaderName
import app.headers.checkHeaderValue
import app.http.Headers
import com.google.android.gms.internal.mlkit_vision_mediapipe.O_2

/** Builds a set of headers. */
class HeadersBuilder {

    /** Names and values in turn: "name1,value1,name2,value2". */
    val headers: ArrayList<Any>

    constructor() {
        headers = ArrayList(20)
    }

    constructor(shape: O_2) {
        headers = ArrayList()
        shape.f().forEachIndexed { i, xyz ->
            headers += PosePoint(i, xyz.e(), xyz.f(), xyz.g())
        }
    }

    fun add(name: String, value: String) {
        checkHeaderName(name)
        checkHeaderValue(value, name)
        addPair(name, value)
    }

    fun addPair(name: String, value: String) {
        headers += name
        headers += value.trim()
    }

    fun build() = Headers((headers as List<String>).toTypedArray())

    fun removeAll(name: String) {
        var i = 0
        while (i < headers.size) {
            if (name.k(headers[i] as String)) {
                headers.removeAt(i) // The headers list has shifted!
                headers.removeAt(i)
                // Both removals shift the next pair down to index i, so stepping back 2 before the
                // loop's +2 rechecks index i; for example, removing at 0 from [n1,v1,n2,v2] leaves
                // [n2,v2] with i back at 0.
                i -= 2 // Go back a full name-value pair.
            }
            i += 2
        }
    }
}
