/*
 * Whitelist read, add and remove operations, each taking and returning a string list.
 */
package com.motorola.aiservices.domain.phishing.datarepo

interface PhishingRepository {
    fun getWhitelist(data: List<String>): List<String>
    fun putInWhitelist(data: List<String>): List<String>
    fun removeFromWhitelist(data: List<String>): List<String>
}
