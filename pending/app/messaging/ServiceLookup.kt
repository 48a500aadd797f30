/*
 * Wraps one dependency lookup as a function object: invoking it fetches, from the dependency scope
 * of the given component, the type chosen by the index fixed at construction.
 */
package app.messaging

import android.content.ComponentCallbacks
import app.di.dependencyScope
import app.inference.ModelSession
import app.scope.ScopeProvider
import lifecycle.ServiceWiring
import app.split.SplitStateListener
import app.state.StateStore

class ServiceLookup(
    private val component: ComponentCallbacks,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Indices 0 to 3 pick fixed types; every other index, negatives included, falls through to
        // SplitStateListener.
        return when (index) {
            0 -> component.dependencyScope().get(null, ScopeProvider::class, null)
            1 -> component.dependencyScope().get(null, ServiceWiring::class, null)
            2 -> component.dependencyScope().get(null, ModelSession::class, null)
            3 -> component.dependencyScope().get(null, StateStore::class, null)
            else -> component.dependencyScope().get(null, SplitStateListener::class, null)
        }
    }
}
