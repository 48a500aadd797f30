/*
 * Builds one callback type whose behaviour is picked by `kind`, with `captured` holding that
 * behaviour's context. Kind 0 logs a finished uninstall of the captured module names. Kind 1 logs
 * a download start for the captured manager's use case. Any other kind compares request ids.
 */
package app.dynamic

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.request.TranscriptionRequest
import ralledex.RalleDexManager

class CallbackLambda(private val captured: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val moduleNames = captured as List<String>
                Log.i(Logger.tag, "Successful uninstall request! - $moduleNames")
                Unit
            }
            1 -> {
                val sessionId = p1 as Int?
                val manager = captured as RalleDexManager
                Log.i(Logger.tag, "addOnSuccessListener: successfuly downloading ${manager.currentUseCase} in session: $sessionId")
                Unit
            }
            else -> {
                // Unlike the other branches this returns a Boolean: true only when the request's
                // requestId equals the captured string. A non-String `captured` throws
                // ClassCastException.
                val transcription = p1 as TranscriptionRequest<*>
                transcription.requestId == captured as String
            }
        }
    }
}
