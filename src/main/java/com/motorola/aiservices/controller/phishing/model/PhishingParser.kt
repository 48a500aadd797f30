/*
 * Pulls PhishingParams out of a Bundle and fails when they are absent.
 */
package com.motorola.aiservices.controller.phishing.model

import android.os.Bundle

class PhishingParser {
    fun parse(phishingBundle: Bundle): PhishingParams {
        phishingBundle.classLoader = PhishingParser::class.java.classLoader

        // The whole params object is stored under the url key, not a bare string.
        return phishingBundle.getParcelable<PhishingParams>(URL_KEY) ?:
            throw IllegalArgumentException("Invalid url parameter")
    }

    private companion object {
        private const val URL_KEY = "url"
    }
}
