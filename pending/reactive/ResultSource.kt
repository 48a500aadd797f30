/*
 * Base class for sources that deliver one result. subscribe wraps two callbacks in a
 * ConsumerObserver, and subscribeObserver runs the subclass's subscribeActual, rethrowing
 * NullPointerExceptions unchanged and wrapping any other throwable in one.
 */
package reactive

import app.rx.ConsumerObserver
import reactive.functions.Callback
import util.ErrorHooks

public abstract class ResultSource {
    abstract fun subscribeActual(observer: ResultObserver)

    fun subscribe(onSuccess: Callback, onError: Callback): ConsumerObserver {
        val c = ConsumerObserver(onSuccess, onError)
        this.subscribeObserver(c)
        return c
    }

    fun subscribeObserver(observer: ResultObserver?) {
        if (observer == null) {
            throw NullPointerException("observer is null")
        }
        try {
            this.subscribeActual(observer)
        } catch (ex: NullPointerException) {
            throw ex
        } catch (ex: Throwable) {
            kotlin.jvm.internal.k_2.e(ex)
            // Report the failure before wrapping it
            ErrorHooks.onError(ex)
            // Other throwables become the cause of a NullPointerException, so callers see one
            // exception type.
            val e = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            e.initCause(ex)
            throw e
        }
    }
}
