/*
 * Pairs one AccelerometerDomain with one GyroscopeDomain as the HAR input.
 */
package com.motorola.aiservices.domain.har.model

data class HARParams(
    val accelerometer: AccelerometerDomain,
    val gyroscope: GyroscopeDomain,
)
