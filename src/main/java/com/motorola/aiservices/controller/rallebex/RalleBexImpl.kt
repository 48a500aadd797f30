/*
 * Implements RalleBex by forwarding each operation to its own injected use case and returning that
 * result unchanged. It adds no validation and keeps no state shared between the four calls.
 */
package com.motorola.aiservices.controller.rallebex

import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeyExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeySentenceExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplySetLanguage
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyTranslate

class RalleBexImpl(
    private val applyRalleBex: ApplyKeyExtraction,
    private val applyKeySentenceExtraction: ApplyKeySentenceExtraction,
    private val applySetLanguage: ApplySetLanguage,
    private val applyTranslate: ApplyTranslate,
) : RalleBex {

    /**
     * performRalleBex is backed by the ApplyKeyExtraction use case held in applyRalleBex.
     */
    override suspend fun performRalleBex(params: String): List<String> =
        applyRalleBex(params)

    override suspend fun performKeySentenceExtraction(params: String): List<String> =
        applyKeySentenceExtraction(params)

    override suspend fun setLanguage(param: String): String =
        applySetLanguage(param)

    override suspend fun translate(param: String): String = applyTranslate(param)
}
