/*
 * Carries a single saved flag as the outcome value.
 */
package com.motorola.aiservices.domain.appusage.data

data class AppUsageTrainingResult(val saved: Boolean)
