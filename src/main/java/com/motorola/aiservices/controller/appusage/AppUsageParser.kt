/*
 * Reads the caller's Bundle into AppUsageParams. Bundle.getLong returns 0 when the timestamp key
 * is missing, so absent input becomes timestamp 0.
 */
package com.motorola.aiservices.controller.appusage

import android.os.Bundle
import com.motorola.aiservices.controller.appusage.model.AppUsageParams
import com.motorola.aiservices.core.annotation.HardCouplingLogic

class AppUsageParser {
    companion object {
        internal const val KEY_TIMESTAMP_MILLS = "timestampInMills"
    }

    @HardCouplingLogic
    fun parse(bundle: Bundle): AppUsageParams {
        return AppUsageParams(
            timestampInMills = bundle.getLong(KEY_TIMESTAMP_MILLS),
        )
    }
}
