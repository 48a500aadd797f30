package com.motorola.aiservices.vision

import com.motorola.aiservices.testing.modelLayerModule
import ai.model.load.Watchdog
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import kotlinx.coroutines.runBlocking
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.motorola.aiservices.aicropping.injection.DynamicInjectionLoader as AiCroppingLoader
import com.motorola.aiservices.alrilin.injection.DynamicInjectionLoader as AlriLinLoader
import com.motorola.aiservices.imagequality.injection.DynamicInjectionLoader as ImageQualityLoader
import com.motorola.aiservices.peoplenatureclassifier.injection.DynamicInjectionLoader as PeopleNatureLoader

/** The vision features' feature-module loaders by module name, as the dynamic loader finds them. */
val visionLoaders: Map<String, () -> Unit> = mapOf(
    "imagequality" to { ImageQualityLoader.load() },
    "peoplenatureclassifier" to { PeopleNatureLoader.load() },
    "aicropping" to { AiCroppingLoader.load() },
    "alrilin" to { AlriLinLoader.load() },
)

val testWatchdog = object : Watchdog {
    override fun start(action: suspend () -> Unit) {}
}

/**
 * Starts Koin with the model layer as the program joins it: ModuleLoader2 reaching each feature
 * module's loader by module name, the priority queue and the model-runner beans. Services of other
 * parts (device config, repositories, memory bookkeeping) are played by plain stand-ins.
 */
fun startVisionKoin(app: Application) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(modelLayerModule(app, visionLoaders))
    }
}

val koin get() = GlobalContext.get()

fun scopeHolder() = CoroutineScopeHolder(DefaultDispatcherProvider())

/** Runs a suspending request off the main looper, as the handler's scope does. */
fun <T> offMain(block: suspend () -> T): T =
    Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(30, TimeUnit.SECONDS)

fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

fun grey(level: Int) = Color.rgb(level, level, level)
