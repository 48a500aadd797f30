/*
 * Builds a lookup trace line lazily, only when invoked.
 */
package injection

import naming.fullName
import qualifier.InstanceQualifier
import app.reflect.TypeRef

class ResolveLogMessage(
  val clazz: TypeRef,
  val qualifier: InstanceQualifier?,
  val type: Int
) : () -> String {
  /**
   * Type 0 reports injected parameters, 1 the scope source, and any other value other scopes; a
   * null qualifier prints as null.
   */
  override operator fun invoke(): String = when(type) {
    0 -> "- lookup? t:'${clazz.fullName()}' - q:'$qualifier' look in injected parameters"
    1 -> "- lookup? t:'${clazz.fullName()}' - q:'$qualifier' look at scope source"
    else -> "- lookup? t:'${clazz.fullName()}' - q:'$qualifier' look in other scopes"
  }
}
