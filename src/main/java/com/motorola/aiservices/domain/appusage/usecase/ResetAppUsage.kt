/*
 * Clears the app usage model by handing the reset straight to AppUsageModel.resetModel, logging
 * first when debug logging is on.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel

/**
 * Resets the app usage model
 */
class ResetAppUsage(private val model: AppUsageModel){

    suspend operator fun invoke(){
        if (Logger.DEBUG) Log.d(Logger.tag,"resetting the model")
        model.resetModel()
    }

}
