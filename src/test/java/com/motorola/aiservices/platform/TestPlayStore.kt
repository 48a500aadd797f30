/*
 * Implements SplitInstallManager in memory. startInstall, cancelInstall and deferredUninstall
 * record their arguments and succeed at once. push builds a SplitInstallSessionState from a Bundle
 * and delivers it to every registered listener. The installed set starts from the constructor's
 * modules and grows when a pushed state has status 5. Confirmation works only through the Activity
 * overload, which records the state and starts an activity for result; the other two confirmation
 * overloads return false.
 */
package com.motorola.aiservices.platform

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import java.util.Locale

/**
 * The Play Store's side of split install for tests: it takes install, cancel and deferred uninstall
 * requests, keeps the installed modules and lets the test push session states to the registered
 * listeners, as the store does. (The library's FakeSplitInstallManager needs an app built as a
 * bundle to install anything.)
 */
class TestPlayStore(private val context: Context, vararg installed: String) : SplitInstallManager {
    /**
     * Shares the constructor parameter's name, and is mutable so push can add modules.
     */
    val installed = installed.toMutableSet()
    /**
     * Each startInstall adds its module list, so tests compare a list of lists, one per request.
     */
    val requests = mutableListOf<List<String>>()
    val cancelled = mutableListOf<Int>()
    val uninstallRequests = mutableListOf<List<String>>()
    val confirmations = mutableListOf<Pair<SplitInstallSessionState, Activity>>()
    private val listeners = mutableListOf<SplitInstallStateUpdatedListener>()

    /**
     * Defaults are no error and 0 of 100 bytes. Listeners run on the caller's thread before push
     * returns, so anything they post to the main looper still needs an idle.
     */
    fun push(sessionId: Int, status: Int, modules: List<String>, errorCode: Int = 0, downloaded: Long = 0, total: Long = 100) {
        // Modules are added before any listener runs, so a listener that calls getInstalledModules
        // already sees them.
        if (status == 5) installed.addAll(modules)
        // the state as the store sends it over IPC; a confirmation carries the intent to show
        val state = SplitInstallSessionState.zzd(Bundle().apply {
            putInt("session_id", sessionId)
            putInt("status", status)
            putInt("error_code", errorCode)
            putLong("bytes_downloaded", downloaded)
            putLong("total_bytes_to_download", total)
            putStringArrayList("module_names", ArrayList(modules))
            putStringArrayList("languages", ArrayList())
            if (status == 8) putParcelable("user_confirmation_intent", PendingIntent.getActivity(context, 0, Intent("confirm"), PendingIntent.FLAG_IMMUTABLE))
        })
        // Iterates over a copy, so a listener that unregisters itself inside onStateUpdate does
        // not disturb the loop.
        listeners.toList().forEach { it.onStateUpdate(state) }
    }

    override fun startInstall(request: SplitInstallRequest): Task<Int> {
        requests.add(request.moduleNames)
        // The returned session id is the number of requests so far: 1 for the first, 2 for the
        // second. States pushed by tests carry their own ids, which need not match.
        return Tasks.forResult(requests.size)
    }

    override fun cancelInstall(sessionId: Int): Task<Void> {
        cancelled.add(sessionId)
        return Tasks.forResult(null)
    }

    override fun deferredUninstall(moduleNames: List<String>): Task<Void> {
        uninstallRequests.add(moduleNames)
        return Tasks.forResult(null)
    }

    /**
     * A new set each call, so callers cannot change the store's state through it.
     */
    override fun getInstalledModules(): Set<String> = installed.toSet()

    override fun registerListener(listener: SplitInstallStateUpdatedListener) {
        listeners.add(listener)
    }

    override fun unregisterListener(listener: SplitInstallStateUpdatedListener) {
        listeners.remove(listener)
    }

    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, activity: Activity, requestCode: Int): Boolean {
        confirmations.add(state to activity)
        // the store's dialog, whose result comes back to the activity under requestCode
        activity.startActivityForResult(Intent("confirm"), requestCode)
        return true
    }

    /**
     * This overload starts no dialog and reports that with false.
     */
    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false
    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, starter: IntentSenderForResultStarter, requestCode: Int): Boolean = false
    override fun deferredInstall(moduleNames: List<String>): Task<Void> = Tasks.forResult(null)
    override fun deferredLanguageInstall(languages: List<Locale>): Task<Void> = Tasks.forResult(null)
    override fun deferredLanguageUninstall(languages: List<Locale>): Task<Void> = Tasks.forResult(null)
    override fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> = Tasks.forException(UnsupportedOperationException())
    override fun getSessionStates(): Task<List<SplitInstallSessionState>> = Tasks.forResult(emptyList())
    override fun getInstalledLanguages(): Set<String> = emptySet()
    override fun zza(listener: SplitInstallStateUpdatedListener) {}
    override fun zzb(listener: SplitInstallStateUpdatedListener) {}
}
