/*
 * Converts between flat float arrays of x,y pairs and lists of DortaNorLine2 point lines, holding
 * no state. toSdk frames each line with a start marker pair and an end marker pair, and toModel
 * reads pairs in order, closing the current line at each pair that begins with the end marker
 * value.
 */
package com.motorola.aiservices.dortanor.mapper

import app.rendarix.ShapePoint
import app.rendarix.DortaNorLine2
import app.rendarix.ShapeType

class LinesMapper {

    /**
     * An UNKNOWN type gives null instead of an empty list; otherwise a line is added only when an
     * end marker is reached, so points after the last end marker belong to no line.
     */
    fun toModel(array: FloatArray, type: ShapeType): ArrayList<DortaNorLine2>? = if (type == ShapeType.UNKNOWN) {
        null
    } else {
        arrayListOf<DortaNorLine2>().also { lines ->
            var points = mutableListOf<ShapePoint>()
            for (i in array.indices step 2) {
                when (array[i]) {
                    // Only the first value of the pair is tested; its second value is skipped
                    // along with it.
                    END_FIRST_VALUE -> {
                        lines.add(DortaNorLine2(points))
                        points = mutableListOf()
                    }
                    else -> points.add(ShapePoint(array[i], array[i + 1]))
                }
            }
        }
    }

    /**
     * One line with the single point (1, 2) becomes [0, 65535, 1, 2, 65535, 0]; an empty list
     * gives an empty array.
     */
    fun toSdk(lines: List<DortaNorLine2>): FloatArray {
        val array = mutableListOf<Float>()
        for (i in lines.indices) {
            array.add(START_FIRST_VALUE)
            array.add(START_LAST_VALUE)
            val points = lines[i].points
            for (j in points.indices) {
                array.add(points[j].x)
                array.add(points[j].y)
            }
            array.add(END_FIRST_VALUE)
            array.add(END_LAST_VALUE)
        }
        return array.toFloatArray()
    }

    companion object {
        private const val END_LAST_VALUE = 0f
        private const val START_FIRST_VALUE = 0f
        private const val START_LAST_VALUE = 65535f
        private const val END_FIRST_VALUE = 65535f
    }
}
