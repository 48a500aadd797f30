package app.di3

import app.datasource.TelteRenDataSource
import app.parser.ContextParser
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

/**
 * Type 0 declares TelteRenDataSource as a Singleton. Any other type declares
 * ContextParser as a Factory. Both use the root scope and no extra bound types.
 */
class ModuleLambda(
    private val moduleType: Int
) : Lambda<Unit>(1), Function1<Module, Unit> {
    companion object {
        @JvmField
        val SINGLE_MODULE: ModuleLambda = ModuleLambda(0)
        @JvmField
        val FACTORY_MODULE: ModuleLambda = ModuleLambda(1)
    }

    override fun invoke(
        module: Module
    ) {
        when (moduleType) {
            0 -> {
                module.single<TelteRenDataSource> { DefinitionLambda.SINGLE_INSTANCE(this, it) as TelteRenDataSource }
            }
            else -> {
                module.factory<ContextParser> { DefinitionLambda.FACTORY_INSTANCE(this, it) as ContextParser }
            }
        }
    }

}
