/*
 * Four suspendable text operations: both extraction calls return string lists, while setLanguage
 * and translate each return a single string.
 */
package com.motorola.aiservices.controller.rallebex

interface RalleBex {
    suspend fun performRalleBex(params: String): List<String>
    suspend fun performKeySentenceExtraction(params: String): List<String>
    suspend fun setLanguage(param: String): String
    suspend fun translate(param: String): String
}
