/*
 * Supplies Koin definitions as stored lambdas, each building one mapper, parser, tracker or
 * memory-management object whenever the container invokes it. Most bodies call a no-argument
 * constructor, so resolving them needs no other binding. listMapperHolder, typeAndListMapper,
 * memoryTrimmer, trimmerDependencies and ramChecker instead look up their collaborators from the
 * scope at the moment they run. Every type those lookups request must therefore be registered in
 * the same container, or resolution fails at that point. trimmerDependencies asks for a
 * MemoryTrimmer, which the memoryTrimmer lambda can supply if it is registered, so that lookup
 * pulls in the trimmer's own four inputs as well.
 */
package app.di

import app.ai.usecase.AiUseCaseMapper
import app.contextengine2.ChargingTracker
import app.memory.MemoryTrimmer
import app.memory.RamChecker
import app.memory.TrimmerDependencies
import app.bradalia.mapper.BradaLiaParamsMapper
import app.bradalia.mapper.BradaLiaResultMapper
import app.mapper.ListMapperHolder
import app.mapper.NotificationSettings
import app.mapper.NotificationStore
import app.mapper.TypeAndListMapper
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinParamsMapper
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinResultMapper
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.appusage.mapper.AppUsageResultMapper
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferParamsMapper
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferResultMapper
import com.motorola.aiservices.controller.har.mapper.HarTransitionMapper
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionParamsMapper
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionResultMapper
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionParamsMapper
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionResultMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.AutoCancellation
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingParser
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.domain.memory.annotation.CriticalMemory
import com.motorola.aiservices.domain.memory.annotation.LowMemory
import com.motorola.aiservices.domain.memory.annotation.ModerateMemory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * Factory lambdas of the shape Scope.(ParametersHolder) -> T. The Scope receiver is what lets
 * a body call get() and androidApplication(). No factory in this object reads its
 * ParametersHolder argument.
 */
object MapperFactories {

    /**
     * Each run of a lambda like this constructs a new object, so whether callers share one
     * instance depends only on how the lambda is registered.
     */
    val appUsageResultMapper: Scope.(ParametersHolder) -> AppUsageResultMapper = {
        AppUsageResultMapper()
    }

    /**
     * The AlriLin params and result mappers are separate definitions with no scope lookups, and
     * neither lambda refers to the other.
     */
    val alriLinParamsMapper: Scope.(ParametersHolder) -> AlriLinParamsMapper = {
        AlriLinParamsMapper()
    }

    val alriLinResultMapper: Scope.(ParametersHolder) -> AlriLinResultMapper = {
        AlriLinResultMapper()
    }

    /**
     * The object extraction mapper pair follows the same pattern, so either mapper can be resolved
     * without the other being registered.
     */
    val objectExtractionParamsMapper: Scope.(ParametersHolder) -> ObjectExtractionParamsMapper =
        {
            ObjectExtractionParamsMapper()
        }

    val objectExtractionResultMapper: Scope.(ParametersHolder) -> ObjectExtractionResultMapper =
        {
            ObjectExtractionResultMapper()
        }

    /**
     * Neither malware detection mapper factory touches the scope, so both can be resolved before
     * any other binding exists.
     */
    val malwareDetectionParamsMapper: Scope.(ParametersHolder) -> MalwareDetectionParamsMapper =
        {
            MalwareDetectionParamsMapper()
        }

    val malwareDetectionResultMapper: Scope.(ParametersHolder) -> MalwareDetectionResultMapper =
        {
            MalwareDetectionResultMapper()
        }

    /**
     * Marking this pair internal limits the two factories to the same Kotlin module, unlike the
     * public factories around them.
     */
    internal val brareNiaTransferParamsMapper: Scope.(ParametersHolder) -> BrareNiaTransferParamsMapper =
        {
            BrareNiaTransferParamsMapper()
        }

    internal val brareNiaTransferResultMapper: Scope.(ParametersHolder) -> BrareNiaTransferResultMapper =
        {
            BrareNiaTransferResultMapper()
        }

    /**
     * Built with no arguments, so resolving it has no effect on any other binding.
     */
    val harTransitionMapper: Scope.(ParametersHolder) -> HarTransitionMapper = {
        HarTransitionMapper()
    }

    val whisperMapper: Scope.(ParametersHolder) -> WhisperMapper = {
        WhisperMapper()
    }

    /**
     * Constructed with no inputs; note that trimmerDependencies resolves a useCaseMapper by type,
     * which this definition can satisfy only if the types match.
     */
    val aiUseCaseMapper: Scope.(ParametersHolder) -> AiUseCaseMapper = {
        AiUseCaseMapper()
    }

    val bradaLiaResultMapper: Scope.(ParametersHolder) -> BradaLiaResultMapper = {
        BradaLiaResultMapper()
    }

    val bradaLiaParamsMapper: Scope.(ParametersHolder) -> BradaLiaParamsMapper = {
        BradaLiaParamsMapper()
    }

    /**
     * The notification store and settings are constructed bare here, so any state they hold starts
     * fresh in each instance this lambda produces.
     */
    val notificationStore: Scope.(ParametersHolder) -> NotificationStore = {
        NotificationStore()
    }

    val notificationSettings: Scope.(ParametersHolder) -> NotificationSettings = {
        NotificationSettings()
    }

    /**
     * listMapper is resolved by the parameter type ListMapperHolder declares, and the lookup runs
     * on every invocation, so a missing binding fails when this is resolved rather than when the
     * module loads.
     */
    val listMapperHolder: Scope.(ParametersHolder) -> ListMapperHolder = {
        ListMapperHolder(listMapper = get())
    }

    /**
     * Both named arguments are resolved from the scope by their inferred types. The
     * notification settings and store must therefore be available whenever this runs.
     */
    val typeAndListMapper: Scope.(ParametersHolder) -> TypeAndListMapper = {
        TypeAndListMapper(
            typeMapper = get(),
            listMapper = get(),
        )
    }

    /**
     * Each memory level is fetched with its own TypeQualifier, so the three arguments resolve
     * to distinct bindings rather than being matched by type alone. Dropping a tag changes which
     * binding that argument receives. scopeHolder is looked up untagged.
     */
    val memoryTrimmer: Scope.(ParametersHolder) -> MemoryTrimmer = {
        MemoryTrimmer(
            notifyModerateMemory = get(TypeQualifier(ModerateMemory::class)),
            notifyLowMemory = get(TypeQualifier(LowMemory::class)),
            notifyCriticalMemory = get(TypeQualifier(CriticalMemory::class)),
            scopeHolder = get(),
        )
    }

    /**
     * All three arguments are resolved when this factory runs, so the scope must be able to supply
     * the memory trimmer, the unbind notifier and the use-case mapper at that moment.
     */
    val trimmerDependencies: Scope.(ParametersHolder) -> TrimmerDependencies = {
        TrimmerDependencies(
            memoryTrimmer = get(),
            notifyUnbind = get(),
            useCaseMapper = get(),
        )
    }

    /**
     * The context comes from androidApplication() on this scope rather than from
     * get(). Only preferences is resolved by type.
     */
    val ramChecker: Scope.(ParametersHolder) -> RamChecker = {
        RamChecker(
            context = androidApplication(),
            preferences = get(),
        )
    }

    /**
     * No constructor arguments and no scope lookups, so this resolves the same way in any scope.
     */
    val autoCancellation: Scope.(ParametersHolder) -> AutoCancellation = {
        AutoCancellation()
    }

    val blurParser: Scope.(ParametersHolder) -> BlurParser = {
        BlurParser()
    }

    val brightnessParser: Scope.(ParametersHolder) -> BrightnessParser = {
        BrightnessParser()
    }

    /**
     * The parsers from here down are all built with empty constructors.
     */
    val phishingParser: Scope.(ParametersHolder) -> PhishingParser = {
        PhishingParser()
    }

    val aiCroppingParser: Scope.(ParametersHolder) -> AiCroppingParser = {
        AiCroppingParser()
    }

    val torriNorParser: Scope.(ParametersHolder) -> TorriNorParser = {
        TorriNorParser()
    }

    /**
     * ChargingTracker is created empty; if it tracks state, callers see shared state only when
     * this lambda is registered so that its result is reused.
     */
    val chargingTracker: Scope.(ParametersHolder) -> ChargingTracker = {
        ChargingTracker()
    }

    val optimizedChargingParser: Scope.(ParametersHolder) -> OptimizedChargingParser = {
        OptimizedChargingParser()
    }

    /**
     * The last definition here, again needing nothing from the scope.
     */
    val peopleNatureClassifierParser: Scope.(ParametersHolder) -> PeopleNatureClassifierParser =
        {
            PeopleNatureClassifierParser()
        }
}
