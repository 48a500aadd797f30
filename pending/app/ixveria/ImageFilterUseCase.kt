/*
 * Three suspend entry points each run one image filter task. Each logs its name when debug logging
 * is on, converts the MisaRoParams to core parameters through paramsMapper, executes its own task
 * and wraps the task's output in a new MisaRoResult. The class keeps no state of its own, so the
 * methods can be called in any order.
 */
package app.ixveria

import android.util.Log
import app.filter.BradaBexTask
import app.filter.SeldeTecTask
import app.filter.IxnoLixTask
import app.logging.LogUtil
import mapper.AppRecommendationMapper
import mapper.AppRecommendationModel
import misaro.MisaRoParams
import misaro.MisaRoResult

class ImageFilterUseCase(
    private val performBradaBex: BradaBexTask,
    private val performIxnoLix: IxnoLixTask,
    private val performSeldeTec: SeldeTecTask,
    private val paramsMapper: AppRecommendationModel,
    private val resultMapper: AppRecommendationMapper,
) {

    suspend fun applyBradaBex(params: MisaRoParams): MisaRoResult {
        if (LogUtil.debugLogging) Log.d(LogUtil.TAG, "applyBradaBex")
        val coreParams = paramsMapper.toCoreParams(params)
        val coreResult = performBradaBex.execute(coreParams)
        // Only the output of the task result is read into the returned MisaRoResult.
        return MisaRoResult(coreResult.output)
    }

    suspend fun applyIxnoLix(params: MisaRoParams): MisaRoResult {
        if (LogUtil.debugLogging) Log.d(LogUtil.TAG, "applyIxnoLix")
        val coreParams = paramsMapper.toCoreParams(params)
        val coreResult = performIxnoLix.execute(coreParams)
        return MisaRoResult(coreResult.output)
    }

    suspend fun applySeldeTec(params: MisaRoParams): MisaRoResult {
        if (LogUtil.debugLogging) Log.d(LogUtil.TAG, "applySeldeTec")
        val coreParams = paramsMapper.toCoreParams(params)
        val coreResult = performSeldeTec.execute(coreParams)
        return MisaRoResult(coreResult.output)
    }

}
