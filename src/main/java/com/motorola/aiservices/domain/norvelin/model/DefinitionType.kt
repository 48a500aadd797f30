/*
 * Lists the three definition types a NorveLinParams request can carry.
 */
package com.motorola.aiservices.domain.norvelin.model

enum class DefinitionType {
    HDR, SDR, LDR
}
