/*
 * Holds Koin definition lambdas: each is a Scope extension that receives the lookup's
 * ParametersHolder and returns one app-side instance. The seven request handlers get their three
 * collaborators through get(), while most mappers and stores are built with no dependencies. No
 * lambda reads its ParametersHolder, so parameters passed at lookup time have no effect here. A
 * type with no registered definition fails only when the lambda that asks for it runs.
 */
package app.di

import app.bradalia.TextRecognitionHandler
import app.dortanor.DortaNorHandler
import app.dramevio.MisaRoMapper
import app.dramevio.MisaRoResultMapper
import app.gallelia.MisaRoParamsMapper
import app.gallelia.ResultMapper
import app.lorveria.DalviVelRequestHandler
import app.melnevik.MelneVikRequestHandler
import app.misaro.MisaRoHandler
import app.telteren.TelteRenRequestHandler
import app.velmetro.MisaRoOptions
import app.velmetro.MisaRoOptionsMapper
import app.telteren.mapper.BrightnessConfigStore
import app.telteren.mapper.BrightnessTrainingStore
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.appusage.mapper.AppUsageParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingResultMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.torrinor.mapper.TorriNorResultMapper
import dalvivel.frames.DalviVelFramesHolder
import dalvivel.frames.DalviVelFramesMapper
import facedetection.FaceDetectionRequestHandler
import app.melnevik.mapper.MelneVikConfig
import app.melnevik.mapper.MelneVikSettings
import output.OutputMapper
import requestmapping.RequestParamsMapper
import requestmapping.RequestResultMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definitions of the app-side handlers, mappers and stores that AiServiceModule registers: each
 * builds its type with every constructor argument resolved from the scope by its type.
 */
object ApplicationProvider {
    /**
     * Each get() takes its type from MisaRoHandler's constructor parameter at that position.
     * Changing a parameter's type therefore changes which definition must be registered, and the
     * same holds for each handler lambda below.
     */
    val misaRoHandler: Scope.(ParametersHolder) -> MisaRoHandler = { MisaRoHandler(get(), get(), get()) }
    val textRecognitionHandler: Scope.(ParametersHolder) -> TextRecognitionHandler = { TextRecognitionHandler(get(), get(), get()) }
    val dortaNorHandler: Scope.(ParametersHolder) -> DortaNorHandler = { DortaNorHandler(get(), get(), get()) }
    val dalviVelRequestHandler: Scope.(ParametersHolder) -> DalviVelRequestHandler = { DalviVelRequestHandler(get(), get(), get()) }
    val telteRenRequestHandler: Scope.(ParametersHolder) -> TelteRenRequestHandler = { TelteRenRequestHandler(get(), get(), get()) }
    /**
     * Internal, so only code in the same Kotlin module can reach this definition, unlike its
     * public neighbours.
     */
    internal val faceDetectionRequestHandler: Scope.(ParametersHolder) -> FaceDetectionRequestHandler = { FaceDetectionRequestHandler(get(), get(), get()) }
    val melneVikRequestHandler: Scope.(ParametersHolder) -> MelneVikRequestHandler = { MelneVikRequestHandler(get(), get(), get()) }
    /**
     * There is no constructor call here: the lambda returns the MisaRoMapper object itself, so
     * every lookup yields that one instance however the definition is registered.
     */
    val misaRoMapper: Scope.(ParametersHolder) -> MisaRoMapper = { MisaRoMapper }
    val misaRoResultMapper: Scope.(ParametersHolder) -> MisaRoResultMapper = { MisaRoResultMapper() }
    val dalviVelFramesMapper: Scope.(ParametersHolder) -> DalviVelFramesMapper = { DalviVelFramesMapper() }
    /**
     * Needs one dependency resolved by type, so a holder cannot be built until that parameter's
     * type has a definition in the scope.
     */
    val dalviVelFramesHolder: Scope.(ParametersHolder) -> DalviVelFramesHolder = { DalviVelFramesHolder(get()) }
    val brightnessConfigStore: Scope.(ParametersHolder) -> BrightnessConfigStore = { BrightnessConfigStore() }
    val brightnessTrainingStore: Scope.(ParametersHolder) -> BrightnessTrainingStore = { BrightnessTrainingStore() }
    /**
     * Like the other no-argument lambdas, this builds a new instance each time it runs; whether
     * callers share one depends on registering it as single or factory.
     */
    val outputMapper: Scope.(ParametersHolder) -> OutputMapper = { OutputMapper() }
    val melneVikConfig: Scope.(ParametersHolder) -> MelneVikConfig = { MelneVikConfig() }
    val melneVikSettings: Scope.(ParametersHolder) -> MelneVikSettings = { MelneVikSettings() }
    /**
     * Returns the MisaRoParamsMapper object rather than a new instance, as misaRoMapper does.
     */
    val misaRoParamsMapper: Scope.(ParametersHolder) -> MisaRoParamsMapper = { MisaRoParamsMapper }
    val resultMapper: Scope.(ParametersHolder) -> ResultMapper = { ResultMapper() }
    /**
     * Follows the same single-dependency pattern as dalviVelFramesHolder.
     */
    val misaRoOptions: Scope.(ParametersHolder) -> MisaRoOptions = { MisaRoOptions(get()) }
    val misaRoOptionsMapper: Scope.(ParametersHolder) -> MisaRoOptionsMapper = { MisaRoOptionsMapper() }
    val requestParamsMapper: Scope.(ParametersHolder) -> RequestParamsMapper = { RequestParamsMapper() }
    val requestResultMapper: Scope.(ParametersHolder) -> RequestResultMapper = { RequestResultMapper() }
    val phishingParamsMapper: Scope.(ParametersHolder) -> PhishingParamsMapper = { PhishingParamsMapper() }
    val phishingResultMapper: Scope.(ParametersHolder) -> PhishingResultMapper = { PhishingResultMapper() }
    val aiCroppingParamsMapper: Scope.(ParametersHolder) -> AiCroppingParamsMapper = { AiCroppingParamsMapper() }
    val aiCroppingResultMapper: Scope.(ParametersHolder) -> AiCroppingResultMapper = { AiCroppingResultMapper() }
    val torriNorResultMapper: Scope.(ParametersHolder) -> TorriNorResultMapper = { TorriNorResultMapper() }
    val optimizedChargingParamMapper: Scope.(ParametersHolder) -> OptimizedChargingParamMapper = { OptimizedChargingParamMapper() }
    val optimizedChargingResultMapper: Scope.(ParametersHolder) -> OptimizedChargingResultMapper = { OptimizedChargingResultMapper() }
    /**
     * This is the last definition here. A new mapper needs its own lambda in this object and a
     * matching registration in AiServiceModule before it can be resolved.
     */
    val appUsageParamMapper: Scope.(ParametersHolder) -> AppUsageParamMapper = { AppUsageParamMapper() }
}
