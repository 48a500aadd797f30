/*
 * Holds an ordered, mutable list of values; toString prints a copy of it.
 */
package definition

class DefinitionParameters {
    val values = mutableListOf<Any?>()

    override fun toString(): String {
        return "DefinitionParameters${values.toList()}"
    }
}
