/*
 * A Single observer passes every signal downstream, but first gives either the success value or
 * the error to the consumer held by the source ConsumerSingle. The subscription is passed straight
 * through.
 */
package observable

import app.disposables.Disposable
import kotlin.jvm.internal.k_2
import log.printer.CompositeException
import reactive.Single
import reactive.SuccessObserver

// Type 0 hands errors to the source's consumer; any other type hands it successful values.
class ConsumingObserver(
    private val source: Single,
    private val downstream: SuccessObserver,
    private val type: Int,
) : SuccessObserver {

    override fun onSubscribe(d: Disposable) {
        downstream.onSubscribe(d)
    }

    override fun onSuccess(t: Any?) {
        when (type) {
            0 -> downstream.onSuccess(t)
            else -> {
                try {
                    (source as ConsumerSingle).consumer.accept(t)
                } catch (ex: Throwable) {
                    k_2.e(ex)
                    downstream.onError(ex)
                    // Returning here keeps the downstream from getting onSuccess after the onError
                    // just sent, because a consumer failure turns the success into an error.
                    return
                }
                downstream.onSuccess(t)
            }
        }
    }

    override fun onError(e: Throwable) {
        when (type) {
            0 -> {
                val ex =
                    try {
                        (source as ConsumerSingle).consumer.accept(e)
                        e
                    } catch (ex: Throwable) {
                        k_2.e(ex)
                        // When the consumer itself throws, the original error and the consumer's
                        // failure are sent together, so neither is lost.
                        CompositeException(e, ex)
                    }

                downstream.onError(ex)
            }
            else -> downstream.onError(e)
        }
    }
}
