/*
 * Reads the request text stored under the "text" key, throwing IllegalArgumentException when it is
 * absent or not a String.
 */
package com.motorola.aiservices.controller.rallebex.model

import android.os.Bundle

class RalleBexParser {

    fun parse(ralleBexBundle: Bundle): String {
        ralleBexBundle.classLoader = RalleBexParser::class.java.classLoader
        return ralleBexBundle.getString(STRING_KEY)
            ?: throw IllegalArgumentException("Invalid String parameter")
    }

    private companion object {
        private const val STRING_KEY = "text"
    }
}
