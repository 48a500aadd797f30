/*
 * Maps any ClassId to 0 without looking at it.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.name.ClassId

object ZeroResultMapper : (ClassId) -> Int {

    override fun invoke(classId: ClassId): Int {
        return 0
    }
}
