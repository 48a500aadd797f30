/*
 * Hands out an IO-dispatcher scope whose SupervisorJob keeps one failing child from cancelling the
 * others.
 */
package app.coroutines

import com.motorola.aiservices.core.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import scope.ScopeProvider

class CoroutineScopeHolder(
    private val dispatcher: DispatcherProvider) : ScopeProvider {
    val scope = CoroutineScope(dispatcher.io() + SupervisorJob())

    fun getActiveScope(): CoroutineScope {

        if (scope.isActive) {
            return scope
        }

        // A cancelled held scope is never replaced, so each later call builds and returns a new
        // scope that is not stored.
        return CoroutineScope(dispatcher.io() + SupervisorJob())
    }

    override fun scope(): CoroutineScope = getActiveScope()

}
