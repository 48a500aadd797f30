package app.di4

import U.P_2
import app.config.ConfigDataSource
import app.config.ConfigMapper
import app.config.ConfigStore
import app.model.timeout.ModelDataSource
import app.modelinfo.FacadeSource
import app.modelinfo.ServiceSource

/**
 * Each kind registers a fixed set of definitions on the builder. Kinds 0 and 1 register factories,
 * and every other kind registers the singleton.
 */
class ModuleRegistrar(private val kind: Int) : (g7.a) -> Unit {

    override fun invoke(builder: g7.a) {
        when (kind) {
            0 -> {
                val d1 = ModuleFactoryDefinition.prefsDefinition
                val t1 = j7.a.c
                val b1 = c7.b(t1, FacadeSource::class, null, d1, c7.c.Factory, emptyList())
                val f1 = e7.a(b1, 0)
                builder.a(P_2.a(FacadeSource::class, null, t1), f1, false)
                Pair(builder, f1)

                val d2 = ModuleFactoryDefinition.repoDefinition
                val t2 = j7.a.c
                val b2 = c7.b(t2, ServiceSource::class, null, d2, c7.c.Factory, emptyList())
                val f2 = e7.a(b2, 0)
                builder.a(P_2.a(ServiceSource::class, null, t2), f2, false)
                Pair(builder, f2)
            }
            1 -> {
                val d1 = ModuleFactoryDefinition.useCaseDefinition
                val t1 = j7.a.c
                // ConfigStore's definition resolves ConfigDataSource and ConfigMapper from the
                // scope; both are registered further down in this same branch.
                val b1 = c7.b(t1, ConfigStore::class, null, d1, c7.c.Factory, emptyList())
                val f1 = e7.a(b1, 0)
                builder.a(P_2.a(ConfigStore::class, null, t1), f1, false)
                Pair(builder, f1)

                val d2 = ModuleFactoryDefinition.dataSourceDefinition
                val t2 = j7.a.c
                val b2 = c7.b(t2, ConfigDataSource::class, null, d2, c7.c.Factory, emptyList())
                val f2 = e7.a(b2, 0)
                builder.a(P_2.a(ConfigDataSource::class, null, t2), f2, false)
                Pair(builder, f2)

                val d3 = ModuleFactoryDefinition.mapperDefinition
                val t3 = j7.a.c
                val b3 = c7.b(t3, ConfigMapper::class, null, d3, c7.c.Factory, emptyList())
                val f3 = e7.a(b3, 0)
                builder.a(P_2.a(ConfigMapper::class, null, t3), f3, false)
                Pair(builder, f3)
            }
            else -> {
                val d = ModuleFactoryDefinition.cacheDefinition
                val t = j7.a.c
                val b = c7.b(t, ModelDataSource::class, null, d, c7.c.Singleton, emptyList())
                val single = e7.c(b)
                builder.a(P_2.a(ModelDataSource::class, null, t), single, false)
                // Only this singleton is also added to builder.b, and only when builder.a is true.
                if (builder.a) builder.b.add(single)
                Pair(builder, single)
            }
        }
    }

    companion object {
        val coreModule = ModuleRegistrar(0)
        val dataModule = ModuleRegistrar(1)
        /**
         * Kind 2 has no case of its own and takes the else branch.
         */
        val imageModule = ModuleRegistrar(2)
    }
}
