/*
 * Maps a package fragment descriptor to its fully qualified package name by reading the
 * descriptor's fqName property.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName

object PackageFqNameGetter : (PackageFragmentDescriptor) -> FqName {

    override fun invoke(packageFragmentDescriptor: PackageFragmentDescriptor): FqName {
        return packageFragmentDescriptor.fqName
    }
}
