package workmanagerinit

import org.koin.dsl.module

/**
 * WorkManager initialisation: WorkManager initialises itself from the Application's configuration, so the module is empty.
 */
val WorkManagerModuleInitializationModule = module { }
