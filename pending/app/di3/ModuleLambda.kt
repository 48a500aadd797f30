package app.di3

import U.P_2
import app.brightness.TelteRenDataSource
import app.context.parser.ContextParser
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Type 0 declares TelteRenDataSource as a Singleton. Any other type declares
 * ContextParser as a Factory. Both use qualifier j7.a.c and no extra bound types.
 */
class ModuleLambda(
    private val moduleType: Int
) : Lambda<Unit>(1), Function1<g7.a, Unit> {
    companion object {
        @JvmField
        val SINGLE_MODULE: ModuleLambda = ModuleLambda(0)
        @JvmField
        val FACTORY_MODULE: ModuleLambda = ModuleLambda(1)
    }

    override fun invoke(
        `$this$module`: g7.a
    ) {
        when (moduleType) {
            0 -> {
                val definition = DefinitionLambda.SINGLE_INSTANCE
                val kind = c7.c.Singleton
                val qualifier = j7.a.c
                val list = emptyList<KClass<*>>()
                val entityClass = TelteRenDataSource::class
                val beanDefinition = c7.b(qualifier, entityClass, null, definition, kind, list)
                // The key is built from the same class and qualifier as the definition, so the
                // lookup matches it.
                val key = P_2.a(entityClass, null, qualifier)
                val instanceFactory = e7.c(beanDefinition)
                `$this$module`.a(key, instanceFactory, false)
                // Eagerly created singletons are also tracked separately
                if (`$this$module`.a) {
                    `$this$module`.b.add(instanceFactory)
                }
                Pair(`$this$module`, instanceFactory)
            }
            else -> {
                val definition = DefinitionLambda.FACTORY_INSTANCE
                val qualifier = j7.a.c
                val kind = c7.c.Factory
                val list = emptyList<KClass<*>>()
                val entityClass = ContextParser::class
                val beanDefinition = c7.b(qualifier, entityClass, null, definition, kind, list)
                val key = P_2.a(entityClass, null, qualifier)
                // This factory path uses e7.a and is never added to b, unlike the singleton path.
                val instanceFactory = e7.a(beanDefinition, 0)
                `$this$module`.a(key, instanceFactory, false)
                Pair(`$this$module`, instanceFactory)
            }
        }
    }

}
