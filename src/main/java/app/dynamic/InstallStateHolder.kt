/*
 * Holds one install request's session updates: a subject that pushes them to subscribers, plus the
 * latest state, which starts as the shared default.
 */
package app.dynamic

import io.reactivex.subjects.PublishSubject
import com.google.android.play.core.splitinstall.SplitInstallSessionState

class InstallStateHolder () {
    /**
     * A PublishSubject replays nothing, so subscribers only see updates emitted after they
     * subscribe.
     */
    val subject: PublishSubject<SplitInstallSessionState> = PublishSubject.create()

    var state: SplitInstallSessionState = defaultState

    companion object {
        // State reported before any install session update arrives
        @JvmField
        val defaultState: SplitInstallSessionState =
            SplitInstallSessionState.create(-1, 0, -3, 0L, 0L, emptyList(), emptyList())
    }
}
