/*
 * Bound Android service that routes each client bind to the handler registered for the intent
 * action and hands back that handler's binder. For a matching action, onBind maps the action to a
 * use case. It then optionally stores a timeout and starts a model load, and counts SDK usage
 * before binding. onUnbind maps the action back to one or more use cases and unloads their models
 * on a background coroutine. onTrimMemory passes the trim level to the memory trimmer
 * asynchronously, and onDestroy cancels the shared active coroutine scope. All collaborators are
 * fetched from Koin lazily, on first use.
 */
package com.motorola.aiservices.controller

import android.app.Service
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import app.coroutines.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.memory.TrimmerDependencies
import aiservice.messenger.MessengerHandler
import org.koin.android.ext.android.get
import app.model.pipeline.ModelServiceComponents
import analytics.ModelUsageReporter

/**
 * Main service that handles all incoming AI service calls.
 */
class AiService : Service(), ComponentCallbacks2 {
    /**
     * Binder of the last matching handler from the latest onBind; returned to the client and reset
     * to null in onDestroy.
     */
    private var clientBinder: IBinder? = null

    /**
     * Synchronized lazy Koin lookup, so concurrent callbacks resolve and share a single instance;
     * the two delegates below follow the same pattern.
     */
    private val scopeProvider: CoroutineScopeHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CoroutineScopeHolder>()
    }
    private val modelLifecycle: TrimmerDependencies by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<TrimmerDependencies>()
    }
    private val intentRouter: ModelServiceComponents by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ModelServiceComponents>()
    }

    override fun onBind(intent: Intent?): IBinder? {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "onBind: $intent")
        }
        // Without an action no handler can match, so returning null refuses the binding.
        if (intent == null || intent.action == null) {
            Log.e(Logger.tag, "No action received. Ignoring binding.")
            return null
        }
        // Stays null when no handler's intentAction equals the action, which makes onBind return
        // null.
        var boundHandler: MessengerHandler? = null
        // Every handler registered for the action gets the client intent; the last match provides the binder
        for (handler in intentRouter.handlers) {
            if (handler.intentAction == intent.action) {
                val useCase = intentRouter.useCaseMapper.map(intent.action)
                // If the action maps to no use case, the timeout, load and usage steps are
                // skipped, but the handler is still given the intent and bound.
                if (useCase != null) {
                    // A missing extra reads as 0, and 0 leaves any stored timeout untouched; for
                    // example, "timeout" = 5000 saves 5000 for this use case.
                    val timeout = intent.getIntExtra("timeout", 0)
                    if (timeout != 0) {
                        intentRouter.timeoutRepository.saveModelTimeout(useCase, timeout)
                    }
                    // A model is loaded at bind time only when the client sets should_load to
                    // true; the default is false.
                    if (intent.getBooleanExtra("should_load", false)) {
                        intentRouter.modelLoader.loadModel(useCase)
                    }
                    val sdkVersion = intent.getStringExtra("sdk_version") ?: "NO_SDK"
                    val usageReporter = intentRouter.usageReporter
                    // Usage is counted under "sdkst" only for use cases that findEvent recognises;
                    // any other use case counts nothing.
                    val sdkKey = if (ModelUsageReporter.findEvent(useCase) != null) "sdkst" else null
                    val reportTag = Logger.tag
                    if (Logger.DEBUG) {
                        Log.d(reportTag, "reportSdkUsage - $useCase - $sdkVersion - $sdkKey")
                    }
                    if (sdkKey != null) {
                        // Increments the counter for this key and SDK version; a client without
                        // sdk_version is counted as "NO_SDK".
                        usageReporter.concatenatedEvent.incrementCount(sdkKey, sdkVersion)
                    }
                }
                handler.clientIntent = intent
                boundHandler = handler
            }
        }
        clientBinder = boundHandler?.binder
        val boundTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(boundTag, "Bound to $clientBinder")
        }
        return clientBinder
    }

    override fun onDestroy() {
        super.onDestroy()

        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "onDestroy")
        }
        // Cancelling the shared active scope stops coroutines still running in it.
        scopeProvider
            .getActiveScope()
            .cancel()
        clientBinder = null
    }

    override fun onTrimMemory(
        level: Int,
    ) {
        super.onTrimMemory(level)

        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "onTrimMemory = Level $level")
        }

        val memoryTrimmer = modelLifecycle.memoryTrimmer
        // Trimming runs in the trimmer's own scope, so this callback returns without waiting for
        // handleTrimLevel.
        memoryTrimmer.scopeHolder.getActiveScope().launch {
            memoryTrimmer.handleTrimLevel(level)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "onUnbind - $intent")
        }
        val lifecycle = modelLifecycle
        val unbindTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(unbindTag, "onUnbind")
        }
        // A null intent gives a null action, which falls through to the mapper branch below.
        val action = intent?.action
        // The alternative style transfer action covers several use cases at once
        val useCases = if (action == "com.motorola.aiservice.STYLE_TRANSFER_ALT") {
            listOf(AiUseCase.AI_SEPIA, AiUseCase.BW_REGULAR, AiUseCase.BW_ART)
        } else {
            // Every other action yields a one-element list holding whatever the mapper returns.
            listOf(lifecycle.useCaseMapper.map(action))
        }
        // A new IO scope is used, not the service's holder, so onDestroy's cancel does not stop an
        // unload already in progress.
        CoroutineScope(Dispatchers.IO).launch {
            lifecycle.unloadModels(useCases)
        }
        return super.onUnbind(intent)
    }
}
