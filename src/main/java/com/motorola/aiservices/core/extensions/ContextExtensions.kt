package com.motorola.aiservices.core.extensions

import android.content.Context

/**
 * The app's version name from its package info; empty when the package has none.
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
