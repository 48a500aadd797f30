/*
 * Turns a download failure into a progress message: logs the throwable, then sends the client
 * status 70, the code InstallStateListener uses for FAILED, with both byte counts -1 and error
 * code 0.
 */
package app.ralledex

import android.os.Messenger
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import app.install.RalleDexResponse

class DownloadErrorCallback(
    val progressNotifier: DownloadProgressNotifier,
    val messenger: Messenger,
    val useCase: AiUseCase
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Log.e(Logger.tag, "Download error: $throwable")
        progressNotifier.sendProgress(
            messenger,
            RalleDexResponse(
                useCase,
                70,
                -1L,
                -1L,
                0
            )
        )
    }
}
