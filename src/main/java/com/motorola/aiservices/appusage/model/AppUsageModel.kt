/*
 * Trains a random forest on stored app-usage rows and turns its output into launchable app
 * predictions. predict first checks the stored row count and free memory, then calls train. train
 * reads up to APP_TRAINING_DATA_COUNT rows and builds the forest while holding a lock shared by
 * every instance. The forest's results for the current context are combined with the data source's
 * per-hour counts into scores, which are sorted, filtered to positive values and mapped to
 * launcher components. Saving and resetting pass straight through to the data source, and
 * init/release only flip a flag that predict never checks.
 */
package com.motorola.aiservices.appusage.model

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process
import android.util.Log
import com.motorola.aiservices.appusage.model.appforecast.algorithm.Util
import com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models.AlgorithmModel
import com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models.AppScore
import com.motorola.aiservices.appusage.model.appforecast.algorithm.rf.RandomForest
import com.motorola.aiservices.appusage.model.appforecast.algorithm.rf.RfUtils
import com.motorola.aiservices.appusage.model.db.AppUsageDataset
import com.motorola.aiservices.core.log.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import app.usage.learning.AppUsageLearningData2
import app.usage.learning.PredictParams
import app.usage.learning.PredictedApp2

class AppUsageModel(private val context: Context, private val dataSource: AppUsageDataSource) {
    private var mInitialized = false

    /**
     * Resolves the first launcher activity for the package under the current user; when none is
     * found or LauncherApps is missing, it returns the same package with class name "#".
     */
    private fun getLauncherComponent(packageName: String): ComponentName {
        val launcherApps = context.getSystemService(LauncherApps::class.java)
        var activityInfoList: List<LauncherActivityInfo>? = null
        try {
            // A null LauncherApps service surfaces here as a NullPointerException from the !!
            // operator and is caught, which leads to the fallback component.
            activityInfoList = launcherApps!!.getActivityList(packageName, Process.myUserHandle())
        } catch (e: NullPointerException) {
            Log.e(Logger.tag, e.message + " on attempt to find activity info for " + packageName)
        }
        return if (activityInfoList != null && activityInfoList.isNotEmpty()) {
            activityInfoList[0].componentName
        } else ComponentName(packageName, "#")
    }

    private fun train(): RandomForest {
        // Always reads from offset 0, and predict trains a new forest on each call.
        val instances = dataSource.getTrainingData(APP_TRAINING_DATA_COUNT, 0)
        var model: ArrayList<AlgorithmModel>
        run {
            // Rows are converted to AlgorithmModel outside the lock; only building the forest is
            // serialized.
            model = ArrayList(instances.size)
            var i = 0
            val n = instances.size
            while (i < n) {
                val appUsageInstance = instances[i]
                val algorithmModel = AlgorithmModel(appUsageInstance)
                model.add(algorithmModel)
                i += 1
            }
        }
        // Waits at most TIMEOUT (5) seconds; predict catches this exception and reports it as
        // PREDICT_INTERNAL_FAILURE.
        if (!LOAD_APP_DATA_LOCK.tryLock(TIMEOUT, TimeUnit.SECONDS)) {
            throw IllegalStateException("Timed out waiting for the training lock")
        }
        try {
            if (Logger.DEBUG) Log.d(Logger.tag, "Training the Random Forest model ...")
            val random = RfUtils.newRandomForestFromDB(model)
            if (Logger.DEBUG) Log.d(Logger.tag, "Completed training the Random Forest model!")
            return random
        } finally {
            // Unlocks even when training throws, so a failed run does not block later callers.
            LOAD_APP_DATA_LOCK.unlock()
        }
    }

    fun init() {
        mInitialized = true
    }

    val isInitComplete: Boolean
        get() = mInitialized

    /**
     * Throws PredictException with code 101 when fewer than 800 rows are stored (for example 799),
     * 102 when Util.hasEnoughMemory fails, and 100 for any exception during training or scoring.
     * It returns only apps with a positive score, in the order set by AppScore.sPredictComparator.
     */
    @Throws(PredictException::class)
    fun predict(params: PredictParams): ArrayList<PredictedApp2> {
        val predictedApps = ArrayList<PredictedApp2>()
        val totalAppUsageCount = dataSource.count
        if (totalAppUsageCount < APP_TRAINING_DATA_COUNT) {
            if (Logger.DEBUG) Log.d(Logger.tag,
                "Insufficient training data to predict, only have: $totalAppUsageCount")
            throw PredictException(PredictException.PREDICT_TRAINING_NOT_COMPLETED_EXCEPTION,
                "Insufficient training data")
        }
        if (Logger.DEBUG) Log.d(Logger.tag,
            "Have $totalAppUsageCount records to make prediction")
        val tag = "AppUsageModel"
        if (!Util.hasEnoughMemory(tag)) {
            if (Logger.DEBUG) Log.d(Logger.tag,
                "Insufficient memory to train model & predict")
            throw PredictException(PredictException.PREDICT_LOW_MEMORY_EXCEPTION, "Insufficient memory to train")
        }
        try {
            val randomForest = train()
            val timestamp = params.timestamp
            val batteryLevel = params.batteryLevel
            val bluetooth = params.bluetooth
            val headset = params.headset
            val hour = Util.getHour(timestamp)
            // The empty package name marks this row as the current context to evaluate rather than
            // a recorded launch.
            val appUsage =
                AppUsageDataset(timestamp,
                    "",
                    batteryLevel,
                    bluetooth,
                    headset,
                    hour)
            val algorithmModel = AlgorithmModel(appUsage)
            val current = algorithmModel.toCurrentStatus()
            val evaluateResults = randomForest.evaluateAllResult(current)
            // Uses the hour taken from the prediction timestamp, so the per-hour counts match the
            // context given to the forest.
            val list = dataSource.getAppListAtHour(appUsage.hour)
            val appScores = AppScore.getAppScoreList(evaluateResults, list)
            val sPredictComparator = AppScore.sPredictComparator
            val predictAppItems = appScores.sortedWith(sPredictComparator)
            if (Logger.DEBUG) Log.d(Logger.tag,
                "appScore size: " + predictAppItems.size)
            predictedApps.clear()
            for (appScoreItem in predictAppItems) {
                if (Logger.DEBUG) Log.d(Logger.tag, appScoreItem.toString())
                // Apps with zero or negative scores are dropped.
                if (appScoreItem.score > 0) {
                    val packageName = appScoreItem.getPackage()
                    val component = getLauncherComponent(packageName)
                    // Package and class come from the resolved component; when no launcher
                    // activity exists they are the scored package name and "#".
                    val launcherPackageName = component.packageName
                    val className = component.className
                    val predictedApp =
                        PredictedApp2(launcherPackageName,
                            className,
                            appScoreItem.score.toDouble(),
                            Process.myUserHandle())
                    predictedApps.add(predictedApp)
                }
            }
        } catch (e: Exception) {
            if (Logger.DEBUG) Log.d(Logger.tag,
                "Predict failed due to exception:" + e.message)
            // The original exception's message is only logged; callers see a generic message and
            // code 100.
            throw PredictException(PredictException.PREDICT_INTERNAL_FAILURE, "Unknown exception")
        }
        if (Logger.DEBUG) Log.d(Logger.tag,
            "predictedApps size: " + predictedApps.size)
        return predictedApps
    }

    /**
     * Only clears the flag; it does not close the data source's database.
     */
    fun release() {
        mInitialized = false
    }

    fun reset() {
        dataSource.deleteAll()
    }

    fun saveTrainingData(learningData: ArrayList<AppUsageLearningData2>): Boolean {
        return dataSource.saveTrainingData(learningData)
    }

    companion object {
        /**
         * Held in the companion object, so training is serialized across all AppUsageModel
         * instances in the process; internal visibility also lets other code in the module take
         * it.
         */
        internal val LOAD_APP_DATA_LOCK = ReentrantLock()
        const val APP_TRAINING_DATA_COUNT = 800
        const val TIMEOUT: Long = 5
    }
}
