/*
 * Tests whether a declaration descriptor is a CallableDescriptor, returning true for callables and
 * false for every other descriptor kind.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

object CallableDescriptorFilter : (DeclarationDescriptor) -> Boolean {

    override fun invoke(declarationDescriptor: DeclarationDescriptor): Boolean {
        return declarationDescriptor is CallableDescriptor
    }
}
