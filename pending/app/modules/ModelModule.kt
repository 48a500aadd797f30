/*
 * Builds a singleton bean definition around ModelFactory, computes its lookup key from the bound
 * class, a null qualifier and the root scope qualifier, and saves a single-instance factory under
 * that key. The same factory is also added to the eager list, but only when the builder's
 * createdAtStart flag is set.
 */
package app.modules

import app.core.BeanKeys
import app.text.TextMapper
import bean.BeanDefinition
import bean.BeanKind
import factory.SingleInstanceFactory
import modulebuilder.ModuleBuilder
import registry.ScopeRegistry

/**
 * Registers [ModelFactory] as a singleton in the root scope, bound to the TextMapper it builds.
 */
val ModelModule: ModuleBuilder.() -> Unit = {
    val kind = BeanKind.Singleton
    val scopeQualifier = ScopeRegistry.rootScopeQualifier
    val boundClass = TextMapper::class
    val definition = BeanDefinition(
        scopeQualifier,
        boundClass,
        null,
        ModelFactory,
        kind,
        emptyList()
    )
    val key = BeanKeys.indexKey(boundClass, null, scopeQualifier)
    val instanceFactory = SingleInstanceFactory(definition)
    saveMapping(key, instanceFactory, false)
    if (createdAtStart) {
        eagerInstances.add(instanceFactory)
    }
    Pair(this, instanceFactory)
}
