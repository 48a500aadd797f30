package app.dynamic

import io.reactivex.subjects.PublishSubject
import com.google.android.play.core.splitinstall.SplitInstallSessionState as NavigationTarget

class InstallStateHolder () {
    /**
     * Each holder has its own subject, and requestInstall subscribes to a new one per install.
     */
    val subject: PublishSubject<NavigationTarget> = PublishSubject.create()

    /**
     * Starts as the shared defaultState instance until an update assigns a new state.
     */
    var state: NavigationTarget = defaultState

    companion object {
        // State reported before any install session update arrives
        @JvmField
        val defaultState: NavigationTarget =
            NavigationTarget.create(-1, 0, -3, 0L, 0L, emptyList(), emptyList())
    }
}
