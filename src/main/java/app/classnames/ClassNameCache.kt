/*
 * Caches each KClass's Java class name in a concurrent map, filled lazily on first lookup.
 */
package app.classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    private val classNameCache = ConcurrentHashMap<KClass<*>, String>()

    fun KClass<*>.getClassName(): String {
        // Check-then-put is not atomic, so racing threads may both compute the name, but they
        // store the same string.
        var className = classNameCache[this]
        if (className == null) {
            className = java.name
            classNameCache[this] = className
        }
        return className
    }
}
