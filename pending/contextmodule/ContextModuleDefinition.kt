package contextmodule

import app.contextengine.ContextEngineManagerImpl
import bean.BeanDefinition
import bean.BeanKind
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import instance.SingleInstanceFactory
import modulebuilder.ModuleBuilder
import qualifier.DefaultQualifier
import support.ApplicationProvider
import support.BeanKeys

/**
 * This runs on a ModuleBuilder and registers one singleton ContextEngineManager in the root scope.
 */
val ContextModuleDefinition: ModuleBuilder.() -> Unit = {
    val kind = BeanKind.Singleton
    val scopeQualifier = DefaultQualifier.root
    val type = ContextEngineManager::class
    val definition: BeanDefinition<ContextEngineManager> = BeanDefinition(
        scopeQualifier,
        type,
        null,
        { ContextEngineManagerImpl(ApplicationProvider.provide(this)) },
        kind,
        emptyList()
    )

    val key = BeanKeys.keyOf(
        type,
        null,
        scopeQualifier
    )

    val instanceFactory = SingleInstanceFactory(definition)

    register(
        key,
        instanceFactory,
        false
    )

    if (allowOverride) {
        eagerInstances.add(instanceFactory)
    }

    // The resulting pair is not used.
    Pair(this, instanceFactory)
}
