/*
 * Adapts the captured-type check on an unwrapped type into a plain Boolean function object.
 */
package app.types2

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.isCaptured
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object CapturedTypeCheck : (UnwrappedType) -> Boolean {
    override fun invoke(type: UnwrappedType) = type.isCaptured()
}
