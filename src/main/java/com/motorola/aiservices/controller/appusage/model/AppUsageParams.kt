/*
 * Request holding a single Long timestamp, which defaults to zero when omitted.
 */
package com.motorola.aiservices.controller.appusage.model

data class AppUsageParams(val timestampInMills: Long = 0)
