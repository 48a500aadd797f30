package app.recommendation2

import talvilio.PackageOccurrences2
import talvilio.TalviLioResult2
import talvilio.TalviLioTrainingData2
import talvilio.TalviLioTrainingParams2

/**
 * The app-recommendation model source (the talvilio feature module's model, which the tree does
 * not hold): TalviLioTask runs it through TalviLioRunner, ModelTrainingGateway trains it through
 * TalviLioService. Both are registered under app.features2.TalviLioKey.
 *
 * Training counts the launches of each package in each slot of the week (weekday 0-6, three-hour
 * period 0-7) over the rows it is given, replacing what it knew. A suggestion for a day and period
 * ranks the packages of the request's package index by their share of the launches in that slot;
 * a slot without launches of those packages falls back to the same period over the whole week.
 * At most [MAX_SUGGESTIONS] packages come back, each with its share (0..1).
 */
class AppRecommendationModel : TalviLioRunner, TalviLioService {
    private var loaded = false
    private val launches = HashMap<Int, HashMap<String, Int>>()

    override fun isLoaded() = loaded

    override suspend fun load() {
        loaded = true
    }

    override fun release() {
        loaded = false
    }

    override fun runTraining(obj: Any?): Any {
        val params = obj as TalviLioTrainingParams2
        synchronized(launches) {
            launches.clear()
            for (row in params.dataRows) {
                row as TalviLioTrainingData2
                val slot = launches.getOrPut(slot(row.day, row.period)) { HashMap() }
                slot[row.packageName] = (slot[row.packageName] ?: 0) + 1
            }
        }
        return TalviLioTrainingResult2(true)
    }

    override fun runTalviLio(day: Int, period: Int, packageList: HashMap<*, *>): TalviLioResult2 {
        val candidates = packageList.keys.filterIsInstance<String>().toSet()
        val counts = synchronized(launches) {
            countsOf(listOf(slot(day, period)), candidates).ifEmpty {
                countsOf((0 until DAYS).map { slot(it, period) }, candidates)
            }
        }
        val total = counts.values.sum().toFloat()
        val suggestions = counts.entries
            .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            .take(MAX_SUGGESTIONS)
            .map { PackageOccurrences2(it.key, it.value / total) }
        return TalviLioResult2(ArrayList(suggestions), MODEL_SUGGESTIONS)
    }

    private fun countsOf(slots: List<Int>, candidates: Set<String>): Map<String, Int> {
        val counts = HashMap<String, Int>()
        for (slot in slots) {
            launches[slot]?.forEach { (pkg, n) -> if (pkg in candidates) counts[pkg] = (counts[pkg] ?: 0) + n }
        }
        return counts
    }

    private fun slot(day: Int, period: Int) = day * PERIODS + period

    private companion object {
        const val DAYS = 7
        const val PERIODS = 8
        const val MAX_SUGGESTIONS = 5
        /** typeOfSuggestions of model suggestions; the rule-based query answers 2. */
        const val MODEL_SUGGESTIONS = 1
    }
}
