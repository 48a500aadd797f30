/*
 * Turns a Bundle into DortaNorParams and rejects input that has no lines or a width or height that
 * is not positive.
 */
package com.motorola.aiservices.controller.dortanor.model

import android.os.Bundle

class DortaNorParser {
    private fun validArguments(lines: List<DortaNorLine>, width: Int, height: Int): Boolean {
        return (lines.isNotEmpty() && width > 0 && height > 0)
    }

    fun parse(shapeBundle: Bundle): DortaNorParams {
        // The Bundle needs this class loader to rebuild DortaNorLine objects when it unparcels its
        // contents.
        shapeBundle.classLoader = DortaNorParser::class.java.classLoader

        val lines = shapeBundle.getParcelableArrayList<DortaNorLine>(LINES_LIST_KEY) ?: arrayListOf()

        // A missing key reads as 0, so it fails the check below.
        val width = shapeBundle.getInt(WIDTH_KEY)
        val height = shapeBundle.getInt(HEIGHT_KEY)

        if (!validArguments(lines, width, height)) {
            throw IllegalArgumentException("Illegal shape recognition parameters.")
        }

        return DortaNorParams(lines, width, height)
    }

    companion object {
        private const val LINES_LIST_KEY = "lines_list"
        private const val WIDTH_KEY = "width"
        private const val HEIGHT_KEY = "height"
    }
}
