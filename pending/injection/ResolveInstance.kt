/*
 * Each invoke repeats the lookup, passing the stored parameters, type and qualifier to the
 * resolver.
 */
package injection

import qualifier.InstanceQualifier
import app.reflect.TypeRef

class ResolveInstance(
  private val resolver: InstanceResolver,
  val qualifier: InstanceQualifier?,
  val clazz: TypeRef,
  val parameters: (() -> Any)?
) : () -> Any {
  override operator fun invoke(): Any = resolver.resolve(parameters, clazz, qualifier)
}
