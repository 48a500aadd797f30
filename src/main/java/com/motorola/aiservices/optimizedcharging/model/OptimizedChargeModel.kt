package com.motorola.aiservices.optimizedcharging.model

import android.util.Log
import app.charging2.LearningData2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.AgglomerativeClustering
import com.motorola.aiservices.optimizedcharging.model.db.ChargingData
import com.motorola.aiservices.optimizedcharging.model.db.ChargingPattern
import java.util.Collections

/**
 * Training data and patterns are read from dataSource on every call. The id of the pattern used
 * for a prediction is kept in prefs so that plug-out can score it later.
 */
class OptimizedChargeModel(
    private val dataSource: OptimizedChargingDataSource,
    private val prefs: OptimizedChargeModelPrefs
) {
    /**
     * Only init() and release() change this flag, and no other method here checks it.
     */
    private var mInitialized: Boolean = false

    /**
     * saveTrainingData()
     * @param learningData
     * @return boolean
     *      True if the data was saved successfully.
     */
    fun saveTrainingData(learningData: ArrayList<LearningData2>): Boolean {
        return dataSource.saveTrainingData(learningData)
    }

    /**
     * train()
     * @return boolean
     *      True if training finished successfully.
     */
    fun train(): Boolean {
        //Get charging data from DB
        val trainData = dataSource.getTrainingData()
        // A cluster is a subset of these records, so with fewer than five records no cluster could
        // reach MINIMUM_INSTANCE_COUNT either.
        if (trainData.size < MINIMUM_INSTANCE_COUNT) {
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Cannot complete training as we don't have sufficient data"
            )
            return false
        }

        //get the input to create model
        val inputData = getInputData(trainData)

        //clean up old patterns from previous time and add the pattern to db immediately
        val thresholds = intArrayOf(
            THRESHOLD30,
            THRESHOLD45,
            THRESHOLD60
        )
        // Thresholds are tried from tightest to widest. The first one that yields at least one
        // pattern replaces all stored patterns. If none does, stored patterns stay as they are and
        // train still returns true.
        for (threshold in thresholds) {
            val clusterList = getClustersFromModel(
                inputData, threshold
                    .toFloat()
            )
            val chargingPatterns = extractChargingPatterns(
                clusterList,
                trainData,
                threshold
            )
            if (chargingPatterns.isEmpty()) continue

            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "predict: found pattern: " + chargingPatterns.size
            )
            // Delete before adding so patterns from an older run never mix with the new set.
            dataSource.deleteAllPatterns()
            dataSource.addPatterns(chargingPatterns)
            break
        }
        return true
    }

    /**
     * Each returned pattern has its own plug-in fields widened by adjustPatternTimeToThreshold.
     */
    val userPatterns: ArrayList<ChargingPattern>
        /**
         * getUserPatterns(): fetches the stored charging patterns and widens each pattern's
         * plug-in window to its threshold.
         *
         * @return ChargingPattern Array list
         */
        get() {
            if (Logger.DEBUG) Log.d(Logger.tag, "Retrieving the user pattern from DB")

            // load all patterns for which failCount is less
            val patterns = dataSource.getPatterns(MAXIMUM_FAIL_COUNT)

            //adjust the plug-in window of each pattern to its threshold
            val adjustedPatterns = ArrayList<ChargingPattern>()
            for (chargingPattern in patterns) {
                adjustedPatterns.add(adjustPatternTimeToThreshold(chargingPattern, PatternTime.PlugIn))
            }
            if (Logger.DEBUG) Log.d(Logger.tag, "Completed retrieving the user pattern from DB")
            return adjustedPatterns
        }

    /**
     * getInputData(): Helper functions: does segregation of plug-in and plug-out history time
     * from the collection of charging data history.
     *
     * @param data - List of Charging Data
     * @return list of charging data
     */
    private fun getInputData(data: ArrayList<ChargingData>): List<List<Double>> {
        val doubles: MutableList<List<Double>> = ArrayList<List<Double>>()
        for (datum in data) {
            // Rows keep trainData's order, so the indices in each cluster point straight back into
            // trainData.
            val time = arrayOf(datum.startTime.toDouble(), datum.endTime.toDouble())
            doubles.add(time.asList())
        }
        return doubles
    }

    /**
     * getClustersFromModel(): create two dimensional cluster a create model
     *
     * @param trainingDataSet - list of charging data
     * @param threshold - maximum distance between two clusters that can be merged.
     * @return List of clusters
     */
    private fun getClustersFromModel(
        trainingDataSet: List<List<Double>>,
        threshold: Float
    ): List<List<Int>> {
        if (Logger.DEBUG) Log.d(Logger.tag, "creating model for $threshold")
        val clustering = AgglomerativeClustering.Builder()
            .setAffinity(AgglomerativeClustering.Affinity.euclidean)
            .setLinkage(AgglomerativeClustering.Linkage.average)
            .setDistanceThreshold(threshold)
            .build()
        // Only IllegalThreadStateException is caught. The empty result then makes
        // extractChargingPatterns find no pattern for this threshold.
        try {
            clustering.fit(trainingDataSet)
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "clusters identified:\n" + clustering.dendogram
            )
            return clustering.clusters
        } catch (e: IllegalThreadStateException) {
            Log.e(Logger.tag, "predict: error: " + e.message)
        }
        return ArrayList()
    }

    /**
     * extractChargingPatterns(): It extracts the plug out and plug in patterns to analysis.
     *
     * @param lists clusters of charging data indexes
     * @return Charging pattern
     */
    private fun extractChargingPatterns(
        lists: List<List<Int>>,
        chargingData: ArrayList<ChargingData>,
        threshold: Int
    ): ArrayList<ChargingPattern> {
        val chargingPatterns = ArrayList<ChargingPattern>()
        for (list in lists) {
            //keep only clusters with at least MINIMUM_INSTANCE_COUNT instances
            if (list.size < MINIMUM_INSTANCE_COUNT) continue
            // The plug-in window runs from the earliest to the latest startTime in the cluster,
            // and the plug-out window does the same for endTime. For example, starts 1300, 1310
            // and 1325 give 1300..1325.
            val chargingPattern = ChargingPattern()
            for (index in list) {
                val session = chargingData[index]
                // A start field of 0 is treated as not yet set.
                if (chargingPattern.plugInStart == 0 || session.startTime < chargingPattern.plugInStart) {
                    chargingPattern
                        .plugInStart = session.startTime
                }
                if (session.startTime > chargingPattern.plugInEnd) {
                    chargingPattern.plugInEnd = session.startTime
                }
                if (chargingPattern.plugOutStart == 0 || session.endTime < chargingPattern.plugOutStart) {
                    chargingPattern
                        .plugOutStart = session.endTime
                }
                if (session.endTime > chargingPattern.plugOutEnd) {
                    chargingPattern.plugOutEnd = session.endTime
                }
            }
            // Weight is the cluster size. Prediction only uses patterns of the greatest weight.
            chargingPattern.weight = list.size.toDouble()
            chargingPattern.threshold = threshold
            chargingPattern.createTs = System.currentTimeMillis()
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "pattern identified from cluster: $chargingPattern"
            )
            chargingPatterns.add(chargingPattern)
        }
        // load the key id and fail count from DB
        val patterns = dataSource.getPatterns()
        for (pattern1 in patterns) {
            for (chargingPattern in chargingPatterns) {
                if (chargingPattern == pattern1) {
                    chargingPattern.keyId = pattern1.keyId
                    chargingPattern.failCount = pattern1.failCount
                }
            }
        }
        return chargingPatterns
    }

    /**
     * adjustPatternTimeToThreshold(): verify the window threshold and extend it
     *
     * @param chargingPattern plug-in or plug-out pattern
     * @param from  option to define plug-in or plug-out pattern
     */
    private fun adjustPatternTimeToThreshold(
        chargingPattern: ChargingPattern,
        from: PatternTime
    ): ChargingPattern {
        // Widens the chosen window evenly on both sides to about threshold * 2 minutes, wrapping
        // at 1440. For example, threshold 30 and 600..620 give delta 20 and widen (60 - 20) / 2 =
        // 20, so the window becomes 580..640. Threshold 60 and 10..20 give widen 55, so the window
        // becomes 1395..75 and crosses midnight. Windows that are already wide enough are left
        // unchanged. The given pattern is modified and returned.
        var startTs: Int
        var endTs: Int

        // load the pattern
        if (from == PatternTime.PlugIn) {
            startTs = chargingPattern.plugInStart
            endTs = chargingPattern.plugInEnd
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Original plugInStart: $startTs plugInEnd: $endTs"
            )
        } else {
            startTs = chargingPattern.plugOutStart
            endTs = chargingPattern.plugOutEnd
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Original plugOutStart: $startTs plugOutEnd: $endTs"
            )
        }

        // verify threshold
        val delta = endTs - startTs
        val diff = chargingPattern.threshold * 2
        // Integer division drops half a minute on each side when the shortfall is odd. For
        // example, delta 21 with threshold 30 widens by 19 on each side, giving 59 minutes.
        val widen = (diff - delta) / 2
        if (widen > 0) {
            startTs -= widen
            if (startTs < 0) startTs += 1440
            endTs += widen
            if (endTs > 1440) endTs -= 1440
        }
        if (from == PatternTime.PlugIn) {
            chargingPattern.plugInStart = startTs
            chargingPattern.plugInEnd = endTs
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "adjusted plugInStart:" + chargingPattern.plugInStart + " plugInEnd:" + chargingPattern.plugInEnd
            )
        } else {
            chargingPattern.plugOutStart = startTs
            chargingPattern.plugOutEnd = endTs
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "adjusted plugInStart:" + chargingPattern.plugOutStart + " plugInEnd:" + chargingPattern.plugOutEnd
            )
        }
        return chargingPattern
    }

    /**
     * updateChargerPlugOut(): updates the fail count of the predicted pattern on plug out
     *
     */
    fun updateChargerPlugOut() {
        // -1 means no prediction id is saved.
        val patternid = prefs.getPatternId()
        val plugOutTs = System.currentTimeMillis()
        val plugoutminute: Int = TimeUtils.getMinuteFromMidnight(plugOutTs)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "plug out at " + TimeUtils.formatReadableString(plugOutTs)
        )
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "plug out at $plugoutminute minutes from midnight"
        )
        if (patternid >= 0) {
            //load the predicted pattern
            val pattern = dataSource.getPattern(patternid)
            if (Logger.DEBUG) Log.d(Logger.tag, "pattern=$pattern")
            if (pattern != null) {
                // Since the same object is adjusted, adjustedPattern and pattern are one instance.
                val storedPlugOutStart = pattern.plugOutStart
                val storedPlugOutEnd = pattern.plugOutEnd
                val adjustedPattern: ChargingPattern = adjustPatternTimeToThreshold(pattern, PatternTime.PlugOut)
                var predictionCount = pattern.failCount
                // A hit lowers failCount toward 0 and a miss raises it.
                // getPatterns(MAXIMUM_FAIL_COUNT) filters on this count when choosing patterns to
                // predict from.
                if (inRangeOfMidnightMinute(
                        adjustedPattern.plugOutStart,
                        adjustedPattern.plugOutEnd, plugoutminute
                    )
                ) {
                    // the prediction is correct
                    if (predictionCount > 0) {
                        predictionCount--
                    }
                } else {
                    // the prediction is wrong
                    predictionCount++
                }
                if (Logger.DEBUG) Log.d(
                    Logger.tag,
                    "updating fail count from " + pattern.failCount + " to " + predictionCount
                )
                pattern.failCount = predictionCount
                pattern.plugOutStart = storedPlugOutStart
                pattern.plugOutEnd = storedPlugOutEnd
                dataSource.addPattern(pattern)
            }
            prefs.clearPatternId()
        }
    }

    /**
     * reset(): deletes all patterns and clears the saved pattern id
     *
     */
    fun reset() {
        // Both are cleared so a later plug-out cannot score a pattern id that no longer exists.
        dataSource.deleteAllPatterns()
        prefs.clearPatternId()
    }

    val lastChargingDataInstance: ChargingData?
        get() = dataSource.getLastChargingDataInstance()

    /**
     * predict(): execute the algorithm to predict the time at which charging will achieve 100%.
     *
     * @param chargerPlugInTs - time in milliseconds
     * @return timestamp in milliseconds at which device will maintain 100%.
     */
    fun predict(chargerPlugInTs: Long): Long {
        val currentTimeMillis = System.currentTimeMillis()
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "predict: chargerPlugInTime: " + TimeUtils.formatReadableString(chargerPlugInTs)
        )
        // 0 is also the result for every other failed prediction, so callers cannot tell these
        // cases apart.
        if (chargerPlugInTs <= 0) {
            Log.e(
                Logger.tag,
                "Cannot predict for charger plugin timestamp input is 0"
            )
            return 0
        }

        //if no pattern exists in db then attempt Train
        if (dataSource.getPatternCount() < 1) {
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "No pattern exists in db, attempting to do train"
            )
            if (!train()) {
                Log.e(Logger.tag, "training did not succeed")
                return 0
            }
        }
        val chargerPlugInMinute = TimeUtils.getMinuteFromMidnight(chargerPlugInTs)
        val frequentChargingPatterns =
            getFrequentChargingPattern(chargerPlugInMinute)
        if (frequentChargingPatterns.size > 0) {
            val minPlugOutTime = getMinPlugOutTime(frequentChargingPatterns)
            val durationInMinutes: Int
            // Times are minutes of the day, so a plug-out earlier in the day than the plug-in
            // falls on the next day. For example, plug-in 1320 (22:00) and plug-out 420 (07:00)
            // give 420 + 1440 - 1320 = 540 minutes.
            durationInMinutes = if (minPlugOutTime < chargerPlugInMinute) {
                minPlugOutTime + MINUTES_FROM_MIDNIGHT - chargerPlugInMinute
            } else {
                minPlugOutTime - chargerPlugInMinute
            }
            val patternTs = chargerPlugInTs + durationInMinutes.toLong() * MINUTE_IN_MILLS
            val duration = patternTs - chargerPlugInTs
            // Results already in the past, or 12 hours (43,200,000 ms) or more after plug-in, are
            // dropped. A plug-out minute equal to the plug-in minute gives duration 0, which is
            // dropped here.
            if (patternTs > currentTimeMillis && duration < THRESHOLD_12HRS) {
                if (Logger.DEBUG) Log.d(
                    Logger.tag,
                    "predict: patternTs: $patternTs duration: $durationInMinutes"
                )
                // The first pattern whose plugOutEnd matches is saved. updateChargerPlugOut later
                // scores only that pattern.
                for (chargingPattern in frequentChargingPatterns) {
                    if (chargingPattern.plugOutEnd == minPlugOutTime) {
                        prefs.savePatternId(chargingPattern.keyId)
                        break
                    }
                }
                return patternTs
            }
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "prediction is beyond threshold"
            )
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, "predict: no pattern found")
        }
        return 0
    }

    /**
     * getFrequentChargingPattern(): verify the current charging pattern exists or not
     *
     * @param plugInTime plugin time in minute
     * @return list of matching cluster pattern
     */
    private fun getFrequentChargingPattern(plugInTime: Int): ArrayList<ChargingPattern> {
        val frequentChargingPatterns = ArrayList<ChargingPattern>()
        val chargingPatterns = dataSource.getPatterns(MAXIMUM_FAIL_COUNT)
        if (!chargingPatterns.isEmpty()) {
            // Only patterns with the greatest weight among all loaded patterns can match, even if
            // a lighter pattern covers plugInTime.
            val maxPatternWeight = getMaxPatternWeight(chargingPatterns)
            for (chargingPattern in chargingPatterns) {
                if (chargingPattern.weight == maxPatternWeight && isInChargingPattern(
                        plugInTime,
                        chargingPattern
                    )
                ) {
                    frequentChargingPatterns.add(chargingPattern)
                }
            }
        }
        for (chargingPattern in frequentChargingPatterns) {
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "Frequent charging pattern : $chargingPattern"
            )
        }
        return frequentChargingPatterns
    }

    /**
     * inRangeOfMidnightMinute(): verify the given time is inside the window of the pattern,
     * where the window may wrap around midnight
     *
     * @param startMinute - start minute
     * @param endMinute   - stop minute
     * @param inputMinute input minute
     * @return true if input minute in the window
     */
    private fun inRangeOfMidnightMinute(
        startMinute: Int,
        endMinute: Int,
        inputMinute: Int
    ): Boolean {
        var res = false
        // With a wrapping window such as 1395..75, the minutes 1400 and 30 are inside and 600 is
        // not.
        if (startMinute < endMinute) {
            if (startMinute <= inputMinute && inputMinute <= endMinute) res =
                true
        } else {
            if (startMinute <= inputMinute || inputMinute <= endMinute) res =
                true
        }
        return res
    }

    /**
     * Matches against the plug-in window widened to the pattern's threshold. This widens the
     * passed pattern too.
     */
    private fun isInChargingPattern(plugInTime: Int, chargingPattern: ChargingPattern): Boolean {
        val pattern: ChargingPattern = adjustPatternTimeToThreshold(chargingPattern, PatternTime.PlugIn)
        return inRangeOfMidnightMinute(
            pattern.plugInStart,
            pattern.plugInEnd, plugInTime
        )
    }

    /**
     * getMaxPatternWeight(): get the max cluster size
     *
     * @param chargingPatterns list of all clusters
     */
    private fun getMaxPatternWeight(chargingPatterns: List<ChargingPattern>): Double {
        val clustersize: MutableList<Double> = ArrayList()
        for (chargingPattern in chargingPatterns) {
            clustersize.add(chargingPattern.weight)
        }
        // Collections.max throws on an empty list. The only caller checks for emptiness first.
        val maxClusterSize: Double = Collections.max(clustersize)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "Max cluster size (or weight):$maxClusterSize"
        )
        return Collections.max(clustersize)
    }

    /**
     * getMinPlugOutTime(): get the min plug out time.
     *
     * @param frequentChargingPatterns list of all clusters that matches the max weight
     */
    private fun getMinPlugOutTime(frequentChargingPatterns: List<ChargingPattern>): Int {
        val listOfMinPlugOutTimes: MutableList<Int> = ArrayList()
        for (chargingPattern in frequentChargingPatterns) {
            listOfMinPlugOutTimes.add(chargingPattern.plugOutEnd)
        }
        // plugOutEnd is the latest plug-out seen in each pattern, and the earliest of these across
        // patterns is returned. Collections.min throws on an empty list, and predict calls this
        // only when the list is non-empty.
        val minPlugOutTime: Int = Collections.min(listOfMinPlugOutTimes)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "min plug out time:$minPlugOutTime"
        )
        return Collections.min(listOfMinPlugOutTimes)
    }

    val isInitComplete: Boolean
        get() = mInitialized

    fun init() {
        mInitialized = true
    }

    fun release() {
        mInitialized = false
    }

    companion object {
        const val MINIMUM_INSTANCE_COUNT = 5
        const val THRESHOLD30 = 30 // 1/2 hour
        const val THRESHOLD45 = 45 // 3/4 hour
        const val THRESHOLD60 = 60 // 1 hour
        const val MINUTE_IN_MILLS = 60 * 1000
        const val MINUTES_FROM_MIDNIGHT = 24 * 60 // 24 hours * 60 minutes
        /**
         * 12 * 60 * 60000 = 43,200,000 ms, which is well within Int range.
         */
        const val THRESHOLD_12HRS = 12 * 60 * MINUTE_IN_MILLS

        //failCount to continue predicting from pattern
        const val MAXIMUM_FAIL_COUNT = 2
    }
}
