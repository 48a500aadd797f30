/*
 * Listens to install-session updates for one use case, turns each into a RalleDexResponse and
 * publishes it on progressSubject. Status maps to a code: UNKNOWN 71, PENDING 60, INSTALLING 61,
 * INSTALLED 62, FAILED 70. After publishing 62 or 70 it calls finish, once per such update.
 */
package app.ralledex

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionState
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionStatus
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import com.motorola.aiservices.domain.model.AiUseCase
import app.install.RalleDexResponse

class InstallStateListener(
    val useCase: AiUseCase,
    val finish: () -> Unit
) : RalleDexSessionUpdateListener {

    /**
     * A PublishSubject replays nothing, so a subscriber added after an update never sees it.
     */
    val progressSubject: io.reactivex.subjects.PublishSubject<RalleDexResponse<AiUseCase>> = io.reactivex.subjects.PublishSubject.create()

    override fun onStateUpdate(state: RalleDexSessionState) {

        // The when has no else branch, so it must list every enum status to compile.
        val result = when (state.status) {
            RalleDexSessionStatus.UNKNOWN -> 71
            RalleDexSessionStatus.PENDING -> 60
            RalleDexSessionStatus.INSTALLING -> 61
            RalleDexSessionStatus.INSTALLED -> 62
            RalleDexSessionStatus.FAILED -> 70
        }
        val bytesDownloaded = state.bytesDownloaded
        val totalBytesToDownload = state.totalBytesToDownload
        val errorCode = state.errorCode
        val response =
            RalleDexResponse(
                useCase,
                result,
                bytesDownloaded,
                totalBytesToDownload,
                errorCode
            )
        Log.i(Logger.tag, "DynamicFeatureInstallListener::onStateUpdate: $response")

        // Publishing comes before finish, so subscribers receive the terminal state first; for
        // example INSTALLED emits 62, then finish runs.
        progressSubject.onNext(response)
        // 62 and 70 end the install session
        if (response.response == 62 || response.response == 70) {
            finish.invoke()
        }
    }
}
