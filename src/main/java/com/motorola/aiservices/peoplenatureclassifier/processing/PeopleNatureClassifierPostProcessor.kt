/*
 * Turns the model's six class scores into a one-entry label map. `postProcess` fetches the output
 * array by tensor name and keeps the two highest scores via `topk`. It rounds both to three
 * decimals before it compares them. A top score not above 0.9 yields "Other" with 0.9. A tie
 * yields "Plant" when both labels are Plant or Nature, and "Other" otherwise. Any other case
 * yields the top label with its rounded score.
 */
package com.motorola.aiservices.peoplenatureclassifier.processing

import app.inference.TfLiteModelRunner
import java.util.PriorityQueue
import kotlin.math.pow
import kotlin.math.roundToInt

class PeopleNatureClassifierPostProcessor(private val provider: TfLiteModelRunner) {
    /**
     * Scales by 1000, rounds to the nearest integer and scales back, e.g. 0.91264 → 912.64 → 913 →
     * 0.913.
     */
    private fun roundDecimals(value: Float) =
        (value * 10f.pow(DECIMAL_PLACES)).roundToInt() / 10f.pow(DECIMAL_PLACES)

    /**
     * Walks CLASSES in order, so `array` needs at least six entries; the array's index i is the
     * score of CLASSES[i].
     */
    private fun topk(array: FloatArray, k: Int): List<Pair<String, Float>> {
        val probabilitiesComparator = compareBy<Pair<String, Float>> { it.second }
        // Min-heap ordered by score, so polling evicts the lowest score once more than k are held.
        val priorityQueue = PriorityQueue(k, probabilitiesComparator)
        val map = mutableMapOf<String, Float>()

        CLASSES.forEachIndexed { index, string ->
            val score = array[index]
            map[string] = score
            priorityQueue.add(Pair(string, score))
            if (priorityQueue.size > k) {
                val element = priorityQueue.poll()
                map.remove(element!!.first)
            }
        }
        // With k = 2 the heap holds the smaller score at its head, so reversing the iteration
        // order puts the highest score first.
        return priorityQueue.toList().reversed()
    }

    fun postProcess(outputMap: Map<String, FloatArray>): Map<String, Float> {
        // Throws if the output map has no entry under this tensor name.
        val outputArray = outputMap[OUTPUT_TENSORS]!!

        val topK = topk(outputArray, 2)
        val preoutMap = mutableMapOf<String, Float>()
        val firstHighProb = roundDecimals(topK[0].second)
        val firstHighLabel = topK[0].first
        val secondHighProb = roundDecimals(topK[1].second)
        val secondHighLabel = topK[1].first

        // A top score of exactly 0.9 after rounding still counts as below confidence.
        if (firstHighProb <= THRESHOLD) {
            preoutMap["Other"] = THRESHOLD
        } else if (firstHighProb == secondHighProb) {
            if (
                (firstHighLabel == "Plant" || firstHighLabel == "Nature") &&
                (secondHighLabel == "Plant" || secondHighLabel == "Nature")
            ) {
                preoutMap["Plant"] = firstHighProb
            } else {
                preoutMap["Other"] = firstHighProb
            }
        } else {
            preoutMap[firstHighLabel] = firstHighProb
        }

        return preoutMap
    }

    companion object {
        private val CLASSES = arrayOf("Other", "Nature", "People", "Animal", "Food", "Plant")
        private const val THRESHOLD = 0.9f
        private const val DECIMAL_PLACES = 3f
        private const val OUTPUT_TENSORS = "StatefulPartitionedCall:0"
    }
}
