/*
 * Tests whether a declaration descriptor is not a ConstructorDescriptor, so constructors yield
 * false and every other descriptor yields true.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

object NonConstructorFilter : (DeclarationDescriptor) -> Boolean {

    override fun invoke(declarationDescriptor: DeclarationDescriptor): Boolean {
        return declarationDescriptor !is ConstructorDescriptor
    }
}
