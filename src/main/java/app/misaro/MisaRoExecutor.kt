/*
 * Runs one of three MisaRo use cases on request parameters. Each method logs its name only when
 * Logger.DEBUG is set, converts the parameters with paramsMapper, invokes its use case, and wraps
 * the returned stylizedImage in a new result. The three methods differ only in which use case they
 * call, and all of them suspend, so callers must run in a coroutine.
 */
package app.misaro

import android.util.Log
import app.dramevio.MisaRoMapper
import app.dramevio.MisaRoResultMapper
import app.dramevio.MisaRoParams as MisaRoParams2
import app.dramevio.MisaRoResult as MisaRoResult2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo

class MisaRoExecutor(
    private val performMisaRo: PerformMisaRo,
    private val performBackgroundMisaRo: PerformBackgroundMisaRo,
    private val performForegroundMisaRo: PerformForegroundMisaRo,
    private val paramsMapper: MisaRoMapper,
    private val resultMapper: MisaRoResultMapper
) {

    suspend fun applyMisaRo(params: MisaRoParams2): MisaRoResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applyMisaRo")
        }
        val misaRoParams = paramsMapper.toMisaRoParams(params)
        // The use case is invoked as a function and may suspend here.
        val result = performMisaRo(misaRoParams)
        // Only the stylized image is copied into the new result; nothing else from the use-case
        // result is kept.
        return MisaRoResult2(result.stylizedImage)
    }

    suspend fun applyBackgroundMisaRo(params: MisaRoParams2): MisaRoResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applyMisaRoBackground")
        }
        val misaRoParams = paramsMapper.toMisaRoParams(params)
        val result = performBackgroundMisaRo(misaRoParams)
        return MisaRoResult2(result.stylizedImage)
    }

    suspend fun applyForegroundMisaRo(params: MisaRoParams2): MisaRoResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "applyMisaRoForeground")
        }
        val misaRoParams = paramsMapper.toMisaRoParams(params)
        val result = performForegroundMisaRo(misaRoParams)
        return MisaRoResult2(result.stylizedImage)
    }
}
