/*
 * Turns a declaration descriptor into a list of its type parameters by casting it to
 * CallableDescriptor first, so passing a non-callable descriptor throws ClassCastException.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

import app.collections.copyToList

object TypeParameterLister : (DeclarationDescriptor) -> List<TypeParameterDescriptor> {

    override fun invoke(declarationDescriptor: DeclarationDescriptor): List<TypeParameterDescriptor> {
        return (declarationDescriptor as CallableDescriptor).typeParameters.copyToList()
    }
}
