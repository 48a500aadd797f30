/*
 * Collapses curve interactions that share a lux value into one point per lux and returns them as a
 * CurveResult. A HashMap keyed by lux collects the nits, and its keys and values are read back as
 * the result arrays.
 */
package com.motorola.aiservices.adaptivebrightness.model.processing

import android.util.Log
import com.motorola.aiservices.adaptivebrightness.model.data.CurveResult

class DuplicateUtils {
    companion object {
        private const val DEFAULT = -100.0f
    }

    private val conversionTypes = ConversionTypesUtils()

    // Merges interactions with the same lux value by averaging their nits.
    fun removeDuplicateInteractions(luxInteractions: FloatArray, nitsInteractions: FloatArray): CurveResult {
        val map = HashMap<Float, Float>()
        for (i in luxInteractions.indices) {
            val lux = try {
                luxInteractions[i]
            } catch (e: NoSuchFieldException) {
                Log.e("AdaptiveProcessingFunctions", e.message.toString())
                DEFAULT
            }
            if (map.containsKey(lux) && lux != DEFAULT) {
                val previous = map.getOrDefault(lux, DEFAULT)
                if (previous == DEFAULT) {
                    map[luxInteractions[i]] = nitsInteractions[i]
                } else {
                    // This is a running pairwise average, so later repeats weigh more: nits 10, 20
                    // and 30 at one lux give 15, then 22.5, not 20.
                    val average = (previous + nitsInteractions[i]) / 2
                    map[lux] = average
                }
            } else {
                map[luxInteractions[i]] = nitsInteractions[i]
            }
        }
        // Keys and values of the same unmodified HashMap iterate in matching order, so each pair
        // stays aligned, but the lux values come out unsorted.
        val luxValues = map.keys.toFloatArray()
        val nitsValues = map.values.toFloatArray()
        val emptyValues = conversionTypes.listToFloatArray(ArrayList<Float>(luxInteractions.size))
        return CurveResult(luxValues, nitsValues, emptyValues)
    }
}
