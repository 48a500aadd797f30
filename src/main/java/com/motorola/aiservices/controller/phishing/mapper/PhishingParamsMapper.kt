/*
 * Converts parcelled phishing params to the domain form. A null url becomes an empty string and a
 * null list becomes an empty one.
 */
package com.motorola.aiservices.controller.phishing.mapper

import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.model.PhishingParams as PhishingDomainParams

class PhishingParamsMapper {

    fun toDomain(params: PhishingParams): PhishingDomainParams {
        val url        = params.url      ?: ""
        val whitelist  = params.data  ?: listOf<String>()

        return PhishingDomainParams(url, whitelist)
    }
}
