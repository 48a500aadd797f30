/*
 * Shows the Play Core split-install confirmation dialog for the session state held by the injected
 * listener, then closes itself with no exit animation once that dialog reports back under request
 * code 1. Both dependencies come from Koin and are resolved lazily on first access.
 */
package com.motorola.aiservices.dynamicmanager.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.motorola.aiservices.core.log.Logger
import ralledex.SessionStateListener
import org.koin.android.ext.android.get
import com.google.android.play.core.splitinstall.SplitInstallManager

class ConfirmationActivity : AppCompatActivity() {

    /**
     * Resolved through Koin's get on first access; the SYNCHRONIZED mode makes concurrent first
     * reads share one instance.
     */
    val splitInstallManager: Lazy<SplitInstallManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    val sessionStateListener: Lazy<SessionStateListener> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition, so the activity disappears
        // instantly once the dialog is done.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.i(Logger.tag, "onActivityResult: requestCode=$requestCode, resultCode=$resultCode")
        // Request code 1 must match the code passed to startConfirmationDialogForResult in
        // onCreate.
        if (requestCode == 1) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(Logger.tag, "onCreate")

        val sessionState = sessionStateListener.value.stateHolder.state
        splitInstallManager.value.startConfirmationDialogForResult(sessionState, this, 1)
    }
}
