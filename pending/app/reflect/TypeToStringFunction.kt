/*
 * Exposes typeToString as a value usable wherever a (Type) -> String is expected.
 */
package app.reflect

import java.lang.reflect.Type

public val TypeToStringFunction: (Type) -> String = ::typeToString
