/*
 * Implements [Phishing] by forwarding each call to one injected domain use case. Only prediction
 * converts models: controller params go through [PhishingParamsMapper] to the domain form, and the
 * domain result comes back through [PhishingResultMapper]. The three whitelist calls pass the
 * string list through untouched and return whatever list the use case gives back.
 */
package com.motorola.aiservices.controller.phishing

import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.controller.phishing.model.PhishingResult
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction

/**
 * Implementation of [Phishing] that delegates to the domain use cases,
 * mapping controller models to and from domain models.
 */
class PhishingImpl(
    private val runPhishingPrediction: RunPhishingPrediction,
    private val getWhitelist: GetWhitelist,
    private val removeFromWhitelist: RemoveFromWhitelist,
    private val putInWhitelist: PutInWhitelist,
    private val paramsMapper: PhishingParamsMapper,
    private val resultMapper: PhishingResultMapper
) : Phishing {

    /**
     * Mapping, invocation and mapping back must run in this order, since the use case takes only
     * the domain params and the caller expects the controller result.
     */
    override suspend fun runPhishingPrediction(params: PhishingParams): PhishingResult {
        val domainParams = paramsMapper.toDomain(params)
        val domainResult = runPhishingPrediction.invoke(domainParams)
        return resultMapper.toController(domainResult)
    }

    override suspend fun getWhitelist(params: List<String>): List<String> {
        return getWhitelist.invoke(params)
    }

    override suspend fun removeFromWhitelist(params: List<String>): List<String> {
        return removeFromWhitelist.invoke(params)
    }

    override suspend fun putInWhitelist(params: List<String>): List<String> {
        return putInWhitelist.invoke(params)
    }
}
