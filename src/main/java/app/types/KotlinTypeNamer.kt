/*
 * Names a Kotlin type by returning its toString form.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal object KotlinTypeNamer : Function1<KotlinType, String> {
    override fun invoke(type: KotlinType): String {
        return type.toString();
    }
}
