package coreworker

import app.di.core.CoreModule
import org.koin.dsl.module

/**
 * Core worker beans, loaded in Application.onCreate: the check-in scheduling and the usage
 * statistics it reports (app/di/core).
 */
val CoreWorkerModule = module(moduleDeclaration = CoreModule.coreModule)
