/*
 * Declares a suspending source that applies brightness to the given params and returns the result.
 */
package com.motorola.aiservices.domain.brightness.modelrepo

import com.motorola.aiservices.domain.brightness.model.BrightnessParams
import com.motorola.aiservices.domain.brightness.model.BrightnessResult

interface BrightnessModel {
    suspend fun applyBrightness(params: BrightnessParams): BrightnessResult
}
