package com.motorola.aiservices.domain.appusage.data

import android.os.UserHandle

/**
 * An app the model predicts, tied to the user profile in userHandle.
 */
data class PredictedApp(
    /** Package name of the app */
    val packageName: String,

    /** classname of the activity */
    val className: String,

    /** score of the prediction */
    val score: Double,

    val userHandle: UserHandle
)
