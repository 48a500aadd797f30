package callback

import app.manager.DortaNorException
import app.mode.RecognitionMode

/**
 * The shape engine's init outcome, as ResultDispatcher reports it.
 */
interface RecognitionCallback {
    fun onError(e: DortaNorException)

    fun onSuccess(initResult: RecognitionMode?)
}
