package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The domain use cases: the definitions of [DomainModuleDefinitions], each built by its
 * *Factory object where the use case has dependencies.
 */
object DomainModuleLoader : ModuleLoader {
    private val domainModule = module(moduleDeclaration = DomainModuleDefinitions)

    override val modules: List<Module>
        get() = listOf(domainModule)
}
