/*
 * Reports whether this app's recorded installer package name starts with the Play Store prefix,
 * logging that name when debug logging is enabled.
 */
package com.motorola.aiservices.core.installsource

import android.content.Context
import android.util.Log
import com.motorola.aiservices.core.log.Logger

class InstallationSourceChecker(private val context: Context) {
    fun isInstalledFromPlay(): Boolean {
        val installSource = context.packageManager.getInstallerPackageName(context.packageName)
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Installer source: $installSource")
        }
        // A null installer name yields false, because null == true is false.
        return installSource?.startsWith(PLAY_STORE_SOURCE_PREFIX) == true
    }

    companion object {
        private const val PLAY_STORE_SOURCE_PREFIX = "com.android.vending"
    }
}
