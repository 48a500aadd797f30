/*
 * Five status values carried by each RalleDexSessionState.
 */
package com.motorola.aiservices.domain.dynamicmanager.installsession

enum class RalleDexSessionStatus {
    PENDING,
    INSTALLING,
    INSTALLED,
    FAILED,
    UNKNOWN
}
