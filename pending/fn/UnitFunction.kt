/*
 * A zero-argument Action singleton whose every invocation returns the shared EmptyResults value.
 */
package fn

import app.collections.EmptyResults
import functions.Action
import kotlin.jvm.internal.l_2

object UnitFunction : l_2<Any?>(0), Action {
    override fun invoke(): Any? = EmptyResults
}
