/*
 * Exposes SignatureBuildingComponents.escapeClassName as a singleton one-argument String
 * Transformer.
 */
package fn

import functions.Transformer
import kotlin.jvm.internal.l_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents

object EscapeClassNameFunction : l_2<String>(1), Transformer<String, String> {

    // escapeClassName is private to SignatureBuildingComponents
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invoke(p1: String): String {
        return SignatureBuildingComponents.escapeClassName(p1)
    }

}
