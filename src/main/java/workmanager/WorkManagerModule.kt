package workmanager

import org.koin.dsl.module

/**
 * WorkManager: the Application is WorkManager's Configuration.Provider and nothing resolves WorkManager from Koin, so the module is empty.
 */
val WorkManagerModule = module { }
