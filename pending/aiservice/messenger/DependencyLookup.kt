/*
 * Wraps a ComponentCallbacks and an index as a no-argument function. Each call picks one class by
 * the index and passes it, between two nulls, to a on the result of T_2.d(callbacks), returning
 * whatever that gives back.
 */
package aiservice.messenger

import U.T_2
import android.content.ComponentCallbacks
import app.coroutines.CoroutineScopeHolder
import app.memory.TrimmerDependencies
import app.model.pipeline.ModelServiceComponents
import app.view.ActivityNavigator
import ralledex.SessionStateListener

internal class DependencyLookup(
    private val callbacks: ComponentCallbacks,
    private val index: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Indexes 0 to 3 each select a fixed class. Any other value, including a negative one,
        // falls through to SessionStateListener.
        return when (index) {
            0 -> T_2.d(callbacks).a(
                null,
                CoroutineScopeHolder::class,
                null
            )
            1 -> T_2.d(callbacks).a(
                null,
                TrimmerDependencies::class,
                null
            )
            2 -> T_2.d(callbacks).a(
                null,
                ModelServiceComponents::class,
                null
            )
            3 -> T_2.d(callbacks).a(
                null,
                ActivityNavigator::class,
                null
            )
            else -> T_2.d(callbacks).a(
                null,
                SessionStateListener::class,
                null
            )
        }
    }
}
