package app.di3

import U.E_2
import app.context.ContextHolder
import app.context.parser.ContextParser
import k7.d_2
import kotlin.jvm.internal.Lambda

class DefinitionLambda(
    private val definitionType: Int
) : Lambda<Any>(2), Function2<d_2, h7.a, Any> {
    companion object {
        @JvmField
        val SINGLE_INSTANCE: DefinitionLambda = DefinitionLambda(0)
        @JvmField
        val FACTORY_INSTANCE: DefinitionLambda = DefinitionLambda(1)

    }

    /**
     * Type 0 builds a ContextHolder. Types 1 and any other value each return a new ContextParser.
     */
    override fun invoke(
        `$this$single`: d_2,
        `it`: h7.a
    ): Any {
        return when (definitionType) {
            0 -> {
                // The ContextParser is resolved from the same scope, so it must already be
                // declared there.
                ContextHolder(
                    E_2.c(
                        `$this$single`
                    ),
                    `$this$single`.a(
                        null,
                        ContextParser::class,
                        null
                    ) as ContextParser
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
