/*
 * Maps a ClassId to its outerClassId, which can be null.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.name.ClassId

object OuterClassIdGetter : (ClassId) -> ClassId? {

    override fun invoke(classId: ClassId): ClassId? {
        return classId.outerClassId
    }
}
