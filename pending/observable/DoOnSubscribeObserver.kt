/*
 * Runs a consumer on the subscription before it reaches the downstream observer. If that consumer
 * throws, the upstream is disposed, and the downstream gets an empty disposable followed by the
 * error. The done flag then drops any later success and sends later errors to Utils.onError.
 */
package observable

import app.disposable.EmptyDisposable
import app.disposables.Disposable
import consumer.Consumer
import kotlin.jvm.internal.k_2
import reactive.SuccessObserver
import util.Utils

class DoOnSubscribeObserver(
    private val downstream: SuccessObserver,
    private val onSubscribeConsumer: Consumer<Disposable>,
) : SuccessObserver {
    private var done: Boolean = false

    override fun onSubscribe(d: Disposable) {
        try {
            onSubscribeConsumer.accept(d)
        } catch (ex: Throwable) {
            k_2.e(ex)
            done = true
            d.dispose()
            // The downstream still needs onSubscribe before onError, so it gets an empty
            // disposable in place of the disposed upstream one.
            downstream.onSubscribe(EmptyDisposable.INSTANCE)
            downstream.onError(ex)
            return
        }

        downstream.onSubscribe(d)
    }

    override fun onSuccess(t: Any?) {
        if (done) {
            return
        }

        downstream.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        if (done) {
            Utils.onError(e)
            return
        }

        downstream.onError(e)
    }
}
