/*
 * Adapts an ObservableOnSubscribe source into a Single by wrapping the observer in a SafeObserver
 * and handing that wrapper to the source.
 */
package observable

import emitter.SafeObserver
import kotlin.jvm.internal.k_2
import reactive.ObservableOnSubscribe
import reactive.Single
import reactive.SuccessObserver

class ObservableSubscribe(
    private val source: ObservableOnSubscribe,
) : Single() {
    override fun subscribeActual(observer: SuccessObserver) {
        val wrapper = SafeObserver(observer, 1)
        // The observer gets the wrapper as its disposable before the source runs, so an exception
        // from subscribe can still be reported through the wrapper's onError.
        observer.onSubscribe(wrapper)

        try {
            source.subscribe(wrapper)
        } catch (ex: Throwable) {
            k_2.e(ex)
            wrapper.onError(ex)
        }
    }
}
