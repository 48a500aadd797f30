package contextmodule

import app.contextengine.ContextEngineManagerImpl
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/**
 * This runs on a Module and registers one singleton ContextEngineManager in the root scope.
 */
val ContextModuleDefinition: Module.() -> Unit = {
    single<ContextEngineManager> { ContextEngineManagerImpl(androidContext()) }
}
