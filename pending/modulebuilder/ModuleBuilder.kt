/*
 * Keeps instance factories in a map keyed by their mapping string. A new registration reports an
 * existing key through ModuleErrors unless override is set, and registerDefault always registers
 * without override.
 */
package modulebuilder

import instance.InstanceFactory
import support.ModuleErrors

class ModuleBuilder(val allowOverride: Boolean) {
    val eagerInstances = hashSetOf<InstanceFactory<*>>()
    val definitions = hashMapOf<String, InstanceFactory<*>>()
    val seenKeys = hashSetOf<Any>()

    fun register(
        mapping: String,
        factory: InstanceFactory<*>,
        override: Boolean
    ) {
        // With override true, an existing mapping is replaced without any check.
        if (!override && definitions.containsKey(mapping))
            ModuleErrors.duplicateDefinition(factory, mapping)
        definitions[mapping] = factory
    }

    companion object {
        @JvmStatic
        fun registerDefault(
            builder: ModuleBuilder,
            mapping: String,
            instanceFactory: InstanceFactory<*>
        ) = builder.register(
            mapping,
            instanceFactory,
            false
        )
    }
}
