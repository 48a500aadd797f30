/*
 * Starts the app's Koin dependency graph in two stages and supplies WorkManager's configuration.
 * attachBaseContext starts the global Koin application with the system modules, and onCreate then
 * adds a second set through KoinModuleLoader. Both stages are skipped in the :mya_ce process, so
 * no Koin context is started there by this class. GlobalContext holds only one application, so the
 * start in attachBaseContext must run once per process and before anything resolves these
 * dependencies.
 */
package com.motorola.aiservices

import activenotifications.ActiveNotificationsRepositoryModule
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import classification.ClassificationWorkerModule
import com.motorola.aiservices.blur.injection.BlurModuleLoader
import com.motorola.aiservices.brightness.injection.BrightnessModuleLoader
import com.motorola.aiservices.contentprovider.injection.ContentProviderLoader
import com.motorola.aiservices.core.injection.CoreModuleLoader
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.device.injection.DeviceModuleLoader
import com.motorola.aiservices.domain.injection.DomainModuleLoader
import com.motorola.aiservices.dortanor.injection.DortaNorModuleLoader
import coreworker.CoreWorkerModule
import database.DatabaseModuleLoader
import downloadcheck.DownloadCheckWorkerModule
import feedback.LocalUserFeedbackWorkerModule
import imageembedder.ImageEmbedderWorkerModuleLoader
import inference.InferenceModuleLoader
import modeldownload.ModelDownloadManagerModuleLoader
import notificationcount.NotificationCountRepositoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinAppAlreadyStartedException
import playservices.GooglePlayServicesHubWorkerModule
import ranker.RankerModule
import startup.KoinModuleLoader
import workermanager.WorkerManagerModuleLoader
import workmanager.WorkManagerModule
import workmanagerinit.WorkManagerModuleInitializationModule

/**
 * As a Configuration.Provider, it gives WorkManager its settings from workManagerConfiguration,
 * which keeps WorkManager's JobScheduler job IDs within 2000 to 3000 so the app's other jobs can
 * use IDs outside that range.
 */
class AiServicesApplication : Application(), Configuration.Provider {

    // Built once when the application object is constructed
    override val workManagerConfiguration: Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setDefaultProcessName("com.motorola.aiservices")
            .setJobSchedulerJobIdRange(2000, 3000)
            .build()

    /**
     * Android calls attachBaseContext before any content provider's onCreate and before
     * Application.onCreate, so the modules started here, including ContentProviderLoader's, can be
     * resolved from both.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // The same application class is created in every process of the app, so each step branches
        // on the current process name.
        val processName = getProcessName()

        // The :mya_ce process returns right after the base context is attached, so no Koin
        // application is started in it.
        if ("com.motorola.aiservices:mya_ce" == processName) {
            Log.i(Logger.tag, "Starting Context Engine process from AiServices")
            return
        }

        Log.i(Logger.tag, "Starting AiServices version 1.1.191.27-release")

        // Only these modules are loaded before onCreate; the rest are added in onCreate.
        val systemModules =
            CoreModuleLoader.modules +
                InferenceModuleLoader.modules +
                ImageEmbedderWorkerModuleLoader.modules +
                ModelDownloadManagerModuleLoader.modules +
                listOf(DownloadCheckWorkerModule) +
                DeviceModuleLoader.modules +
                DomainModuleLoader.modules +
                listOf(WorkManagerModule) +
                ContentProviderLoader.modules +
                WorkerManagerModuleLoader.modules +
                listOf(GooglePlayServicesHubWorkerModule)

        // The declaration is applied inside the lock after registration, and it binds this
        // application as the Android context that modules can inject.
        val appDeclaration: KoinApplication.() -> Unit = {
            androidContext(this@AiServicesApplication)
            modules(systemModules)
        }

        // Registers the application globally; only one may ever be started
        synchronized(GlobalContext) {
            val koinApplication = KoinApplication.init()
            // A second start in the same process throws here rather than replacing the graph
            // already registered.
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContext.startKoin(koinApplication)
            // Modules load only after the application is registered with GlobalContext, while the
            // lock is still held.
            appDeclaration.invoke(koinApplication)
        }
    }

    override fun onCreate() {
        super.onCreate()

        val processName = getProcessName()

        // Skipped in the :mya_ce process, where attachBaseContext never started Koin.
        if ("com.motorola.aiservices:mya_ce" != processName) {
            // These modules are added to the graph already started in attachBaseContext, so they
            // load only once onCreate runs, after the content providers have been created.
            KoinModuleLoader.loadModules(
                listOf(WorkManagerModuleInitializationModule) +
                    DatabaseModuleLoader.modules +
                    listOf(CoreWorkerModule) +
                    listOf(ClassificationWorkerModule) +
                    listOf(RankerModule) +
                    listOf(NotificationCountRepositoryModule) +
                    listOf(ActiveNotificationsRepositoryModule) +
                    DortaNorModuleLoader.modules +
                    listOf(LocalUserFeedbackWorkerModule) +
                    BlurModuleLoader.modules +
                    BrightnessModuleLoader.modules,
            )
        }
    }
}
