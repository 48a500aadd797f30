/*
 * Contract for a HAR model: one suspending call turns HARParams into a HARResult, the other sends
 * them and returns a HarTransitionResult.
 */
package com.motorola.aiservices.domain.har.modelrepo

import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HARResult
import com.motorola.aiservices.domain.har.model.HarTransitionResult

interface HARModel {
    suspend fun performHAR(input: HARParams): HARResult
    suspend fun sendData(input: HARParams): HarTransitionResult
}
