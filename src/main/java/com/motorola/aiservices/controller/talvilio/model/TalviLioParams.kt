package com.motorola.aiservices.controller.talvilio.model

/**
 * Data class holding the app recommendation params
 */
data class TalviLioParams(val day: Int, val period: Int)
