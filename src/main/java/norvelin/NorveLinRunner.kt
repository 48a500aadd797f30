package norvelin

import android.util.Log
import app.gallelia.ResultMapper
import app.gallelia.MisaRoParamsMapper
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.norvelin.usecase.PerformBradaBex
import com.motorola.aiservices.domain.norvelin.usecase.PerformSeldeTec
import com.motorola.aiservices.domain.norvelin.usecase.PerformIxnoLix
import style.transfer.MisaRoParams2
import style.transfer.MisaRoResult2

/**
 * Runner for NorveLin operations.
 * Coordinates between the data mappers and the domain use cases to perform style transfers:
 * - AI Sepia
 * - B&W Regular
 * - B&W Art
 * 
 * @property performBradaBex Use case for the AI sepia effect
 * @property performIxnoLix Use case for regular black and white conversion
 * @property performSeldeTec Use case for artistic black and white stylization
 * @property paramsMapper Mapper for converting data parameters to domain parameters
 * @property resultMapper Mapper for converting domain results to data results
 */
class NorveLinRunner(
    private val performBradaBex: PerformBradaBex,
    private val performIxnoLix: PerformIxnoLix,
    private val performSeldeTec: PerformSeldeTec,
    private val paramsMapper: MisaRoParamsMapper,
    private val resultMapper: ResultMapper,
) {

    /**
     * All three operations run the same steps: log, map the data params with
     * toNorveLinParams, run one use case, and wrap its image. Only the use case differs
     * between them.
     */
    suspend fun applyBradaBex(dataParams: MisaRoParams2): MisaRoResult2 {
        // Nothing is logged unless Logger.DEBUG is set; the message names which effect ran.
        if (Logger.DEBUG) Log.d(Logger.tag, "applyBradaBex")

        val domainParams = paramsMapper.toNorveLinParams(dataParams)

        val domainResult = performBradaBex(domainParams)

        // Only stylizedImage is carried over from the domain result, so the returned result holds
        // just the image the use case produced.
        return MisaRoResult2(domainResult.stylizedImage)
    }

    suspend fun applySeldeTec(dataParams: MisaRoParams2): MisaRoResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "applySeldeTec")

        val domainParams = paramsMapper.toNorveLinParams(dataParams)

        val domainResult = performSeldeTec(domainParams)

        return MisaRoResult2(domainResult.stylizedImage)
    }

    suspend fun applyIxnoLix(dataParams: MisaRoParams2): MisaRoResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "applyIxnoLix")

        val domainParams = paramsMapper.toNorveLinParams(dataParams)

        val domainResult = performIxnoLix(domainParams)

        return MisaRoResult2(domainResult.stylizedImage)
    }
}
