package com.motorola.aiservices.controller.talvilio.model

/**
 * Data class holding the app recommendation results
 */
data class TalviLioResult(val packages: ArrayList<PackageOccurrences>, val typeOfSuggestions: Int)
