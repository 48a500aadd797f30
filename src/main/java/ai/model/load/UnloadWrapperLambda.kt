/*
 * When invoked, runs the wrapper's performReleaseCoroutine on the wrapper's own dispatcher.
 */
package ai.model.load

import kotlinx.coroutines.withContext

class UnloadWrapperLambda(private val wrapper: ModelConflictLoader<*, *, *>){
    suspend operator fun invoke() {
        withContext(wrapper.dispatcher) {
            wrapper.performReleaseCoroutine()
        }
    }
}
