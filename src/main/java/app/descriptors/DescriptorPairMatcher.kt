/*
 * Matches a descriptor pair only when the first equals the stored first callable and the second
 * equals the stored second. The order of the pair matters.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

internal class DescriptorPairMatcher(
        private val first: CallableDescriptor, private val second: CallableDescriptor) : (DeclarationDescriptor, DeclarationDescriptor) -> Boolean {
    override fun invoke(a: DeclarationDescriptor, b: DeclarationDescriptor): Boolean {
        return a == first && b == second
    }
}
