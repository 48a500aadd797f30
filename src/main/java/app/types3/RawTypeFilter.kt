/*
 * A one-argument predicate that is true only for Kotlin reflection types that are RawType.
 */
package app.types3

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.RawType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object RawTypeFilter : Lambda<Boolean>(1), Function1<UnwrappedType, Boolean> {
    override fun invoke(type: UnwrappedType): Boolean = type is RawType
}
