package com.motorola.aiservices.controller.phishing

import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.controller.phishing.model.PhishingResult

/**
 * Public Controller API for phishing prediction.
 *
 * This boundary defines the module's supported phishing capabilities --
 * consumers should depend only on this interface to remain decoupled from concrete implementations.
 */
interface Phishing {

    /**
     * Runs phishing prediction on the given parameters.
     *
     * @param params The parameters for phishing detection.
     * @return The prediction as a [PhishingResult].
     */
    suspend fun runPhishingPrediction(params: PhishingParams): PhishingResult

    /**
     * Returns the whitelist.
     *
     * @param params List of strings passed to the whitelist lookup.
     * @return A list of whitelisted strings.
     */
    suspend fun getWhitelist(params: List<String>): List<String>

    /**
     * Adds a list of entries to the whitelist.
     *
     * @param params List of strings to add to the whitelist.
     * @return The resulting list of strings.
     */
    suspend fun putInWhitelist(params: List<String>): List<String>

    /**
     * Removes a list of entries from the whitelist.
     *
     * @param params List of strings to remove from the whitelist.
     * @return The resulting list of strings.
     */
    suspend fun removeFromWhitelist(params: List<String>): List<String>
}
