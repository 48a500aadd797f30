package database

import app.di2.dataModule
import app.di2.misaRoModule
import app.di2.modelTimeoutModule
import app.di2.priorityModule
import app.di2.transcriptionModule
import app.di2.usageModule
import com.motorola.aiservices.core.injection.ModuleLoader
import app.appusage.data.PreferencesSource
import app.context2.ContextHolder
import app.selection.ContextSelectionHolder
import audio.transcribe.RepositoryDataSource
import app.dalvivel.source.DalviVelSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import preferences.SharedPrefsStore
import subscriptions.IconMapper

/**
 * Modules of the data layer (repositories over the app's stores), loaded in Application.onCreate.
 */
object DatabaseModuleLoader : ModuleLoader {
    /**
     * The stores the repositories read, which no other module file registers: app usage and
     * charging subscriptions in preferences, transcription files and DalviVel frames through the
     * app's context.
     */
    private val dataSources = module {
        factory { PreferencesSource(androidContext()) }
        factory<IconMapper> { SharedPrefsStore(androidContext()) }
        factory<RepositoryDataSource> { ContextHolder(androidContext()) }
        factory<DalviVelSource> { ContextSelectionHolder(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(dataModule, misaRoModule, priorityModule, modelTimeoutModule, transcriptionModule, usageModule, dataSources)
}
