package coreworker

import org.koin.dsl.module

/**
 * Core worker beans, loaded in Application.onCreate.
 */
val CoreWorkerModule = module { }
