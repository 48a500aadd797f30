/*
 * A two-descriptor predicate that returns false for every pair it is given.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

internal object AlwaysFalsePredicate : (DeclarationDescriptor, DeclarationDescriptor) -> Boolean {
    override fun invoke(p1: DeclarationDescriptor, p2: DeclarationDescriptor): Boolean = false
}
