package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * A [mode] of 0 tests whether an [FqName] is a direct child of [fqName];
 * any other value looks up the [fqName] annotation in [Annotations].
 */
class FqNameMatcher(val fqName: FqName, val mode: Int) : (Any?) -> Any? {

    /**
     * Input must be an FqName in mode 0 and Annotations otherwise. Any other type throws
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> { (input as FqName)
                    // The root is rejected before parent() is used, so the root never matches.
                    !input.isRoot && input.parent() == fqName
            }
            else -> { input as Annotations
                    // Null when no annotation with that name is present.
                    input.findAnnotation(fqName)
            }
        }
    }
}
