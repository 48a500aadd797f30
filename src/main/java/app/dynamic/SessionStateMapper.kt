/*
 * Turns a Play split-install session state into the domain session state. The status is collapsed
 * into a smaller set of statuses. Byte counts are copied unchanged, and the error code is kept
 * only when SplitErrorCode knows it.
 */
package app.dynamic

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionState
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionStatus
import errors.SplitErrorCode

object SessionStateMapper {

    fun fromSplitState(splitState: SplitInstallSessionState): RalleDexSessionState {
        // Maps split install status codes to session statuses
        val status = when (splitState.status()) {
            SplitInstallSessionStatus.PENDING -> RalleDexSessionStatus.PENDING
            // DOWNLOADED is reported as INSTALLING, not as a separate step. A DOWNLOADED state
            // with 40 of 100 bytes maps to INSTALLING, 40, 100.
            SplitInstallSessionStatus.DOWNLOADING, SplitInstallSessionStatus.DOWNLOADED -> RalleDexSessionStatus.INSTALLING
            SplitInstallSessionStatus.INSTALLING -> RalleDexSessionStatus.INSTALLING
            SplitInstallSessionStatus.INSTALLED -> RalleDexSessionStatus.INSTALLED
            SplitInstallSessionStatus.FAILED -> RalleDexSessionStatus.FAILED
            SplitInstallSessionStatus.CANCELED -> RalleDexSessionStatus.FAILED
            else -> RalleDexSessionStatus.UNKNOWN
        }

        // Unknown error codes are reported as 0
        val errorCode = SplitErrorCode.entries.firstOrNull { it.code == splitState.errorCode() }?.code ?: 0
        // Any status not listed above becomes UNKNOWN, for example one that needs user
        // confirmation.
        return RalleDexSessionState(status, splitState.bytesDownloaded(), splitState.totalBytesToDownload(), errorCode)
    }
}
