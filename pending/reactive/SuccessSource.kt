/*
 * Runs subscribeActual, passes NullPointerExceptions through unchanged and wraps other throwables
 * as the cause of a new one. Unlike ResultSource, it skips the null check on the observer and does
 * not call ErrorHooks.
 */
package reactive

public abstract class SuccessSource {
    abstract fun subscribeActual(observer: SuccessObserver)

    fun subscribe(observer: SuccessObserver) {
        try {
            this.subscribeActual(observer)
        } catch (ex: NullPointerException) {
            throw ex
        } catch (ex: Throwable) {
            kotlin.jvm.internal.k_2.e(ex)
            val e = NullPointerException("subscribeActual failed")
            e.initCause(ex)
            throw e
        }
    }
}
