/*
 * Builds Koin definition instances from a scope, choosing by the integer fixed at creation. Type 0
 * builds a ContextHolder from the Android application and a ContextParser resolved from the same
 * scope, and any other type builds a new ContextParser. The two companion instances cover both
 * cases and are shared by every caller.
 */
package app.di3

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import app.context.ContextHolder
import app.parser.ContextParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class DefinitionLambda(
    private val definitionType: Int
) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val SINGLE_INSTANCE: DefinitionLambda = DefinitionLambda(0)
        @JvmField
        val FACTORY_INSTANCE: DefinitionLambda = DefinitionLambda(1)

    }

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any {
        return when (definitionType) {
            0 -> {
                // androidApplication and scope.get need the Android context and a ContextParser
                // definition to be registered already; if either is missing, Koin throws when this
                // runs.
                ContextHolder(
                    scope.androidApplication(),
                    scope.get<ContextParser>()
                )
            }
            1 -> {
                ContextParser()
            }
            else -> {
                ContextParser()
            }
        }
    } // invoke

}
