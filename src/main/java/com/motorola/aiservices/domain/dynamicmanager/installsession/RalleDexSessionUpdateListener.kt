/*
 * Callback receiving RalleDexSessionState updates; requestInstall takes one per use case.
 */
package com.motorola.aiservices.domain.dynamicmanager.installsession

interface RalleDexSessionUpdateListener {
    fun onStateUpdate(state: RalleDexSessionState)
}
