/*
 * Bound service built on ModelMonitor that gives each binding client a new PhishingService
 * wrapping this instance, and holds two dependencies resolved lazily from Koin.
 */
package com.motorola.aiservices.controller.aidlservice

import android.content.Intent
import android.os.IBinder
import app.phishing.ModelMonitor
import app.phishing.PhishingService
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MotAIServiceImpl : ModelMonitor(), KoinComponent {

    /**
     * The initializer runs once, on first access, and concurrent first reads share its result.
     */
    private val aiPrivacyManager: AiPrivacyManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AiPrivacyManager>()
    }

    private val userController: UserController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UserController>()
    }

    override fun onBind(intent: Intent?): IBinder = PhishingService(this)
}
