/*
 * Factory callback that ignores its scope and parameters and returns a new TextMapper each call.
 */
package app.modules

import definition.DefinitionParameters
import app.text.TextMapper
import scope.Scope

object ModelFactory : Function2<Scope, DefinitionParameters, Any?> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        return TextMapper()
    }
}
