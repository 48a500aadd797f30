package app.di

import app.ai.usecase.AiUseCaseMapper
import app.application.ApplicationProvider
import app.contextengine2.ChargingTracker
import app.memory.MemoryTrimmer
import app.memory.RamChecker
import app.memory.TrimmerDependencies
import app.result.ResultCollector
import app.result.ResultRecorder
import app.mapper.ListMapperHolder
import app.mapper.NotificationSettings
import app.mapper.NotificationStore
import app.mapper.TypeAndListMapper
import app.scope.Scope
import app.tag.ClassTag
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
import definition.DefinitionParameters

/**
 * Factory lambdas of the shape Scope.(DefinitionParameters) -> T. The Scope receiver is what lets
 * a body call get() and ApplicationProvider.get(this). No factory in this object reads its
 * DefinitionParameters argument.
 */
object MapperFactories {

    /**
     * This factory and the other argument-free ones below touch neither the scope nor the
     * parameters. Each call constructs a new instance.
     */
    val appUsageResultMapper: Scope.(DefinitionParameters) -> AppUsageResultMapper = {
        AppUsageResultMapper()
    }

    val alriLinParamsMapper: Scope.(DefinitionParameters) -> AlriLinParamsMapper = {
        AlriLinParamsMapper()
    }

    val alriLinResultMapper: Scope.(DefinitionParameters) -> AlriLinResultMapper = {
        AlriLinResultMapper()
    }

    val objectExtractionParamsMapper: Scope.(DefinitionParameters) -> ObjectExtractionParamsMapper =
        {
            ObjectExtractionParamsMapper()
        }

    val objectExtractionResultMapper: Scope.(DefinitionParameters) -> ObjectExtractionResultMapper =
        {
            ObjectExtractionResultMapper()
        }

    val malwareDetectionParamsMapper: Scope.(DefinitionParameters) -> MalwareDetectionParamsMapper =
        {
            MalwareDetectionParamsMapper()
        }

    val malwareDetectionResultMapper: Scope.(DefinitionParameters) -> MalwareDetectionResultMapper =
        {
            MalwareDetectionResultMapper()
        }

    val brareNiaTransferParamsMapper: Scope.(DefinitionParameters) -> BrareNiaTransferParamsMapper =
        {
            BrareNiaTransferParamsMapper()
        }

    val brareNiaTransferResultMapper: Scope.(DefinitionParameters) -> BrareNiaTransferResultMapper =
        {
            BrareNiaTransferResultMapper()
        }

    val harTransitionMapper: Scope.(DefinitionParameters) -> HarTransitionMapper = {
        HarTransitionMapper()
    }

    val whisperMapper: Scope.(DefinitionParameters) -> WhisperMapper = {
        WhisperMapper()
    }

    /**
     * This yields an AiUseCaseMapper. Property names in this object do not always follow the type
     * they build, so trace a binding by its type.
     */
    val cancellationTracker: Scope.(DefinitionParameters) -> AiUseCaseMapper = {
        AiUseCaseMapper()
    }

    val resultRecorder: Scope.(DefinitionParameters) -> ResultRecorder = {
        ResultRecorder()
    }

    val resultCollector: Scope.(DefinitionParameters) -> ResultCollector = {
        ResultCollector()
    }

    val notificationStore: Scope.(DefinitionParameters) -> NotificationStore = {
        NotificationStore()
    }

    val notificationSettings: Scope.(DefinitionParameters) -> NotificationSettings = {
        NotificationSettings()
    }

    /**
     * The mapper argument's type is inferred from ListMapperHolder's constructor parameter and
     * fetched from the receiving scope.
     */
    val notificationRelay: Scope.(DefinitionParameters) -> ListMapperHolder = {
        ListMapperHolder(mapper = get())
    }

    /**
     * Both named arguments are resolved from the scope by their inferred types. A holder and
     * device preferences must therefore be available whenever this runs.
     */
    val notificationSender: Scope.(DefinitionParameters) -> TypeAndListMapper = {
        TypeAndListMapper(
            holder = get(),
            devicePreferences = get(),
        )
    }

    /**
     * Each memory level is fetched with its own ClassTag qualifier, so the three arguments resolve
     * to distinct bindings rather than being matched by type alone. Dropping a tag changes which
     * binding that argument receives. scopeProvider is looked up untagged.
     */
    val memoryNotifier: Scope.(DefinitionParameters) -> MemoryTrimmer = {
        MemoryTrimmer(
            moderateMemory = get(ClassTag(ModerateMemory::class)),
            lowMemory = get(ClassTag(LowMemory::class)),
            criticalMemory = get(ClassTag(CriticalMemory::class)),
            scopeProvider = get(),
        )
    }

    /**
     * All three arguments are resolved when this factory runs, so the scope must be able to supply
     * a trimmer, an interval and a tracker at that moment.
     */
    val memoryMonitor: Scope.(DefinitionParameters) -> TrimmerDependencies = {
        TrimmerDependencies(
            trimmer = get(),
            interval = get(),
            tracker = get(),
        )
    }

    /**
     * The context comes from ApplicationProvider, with this scope passed in, rather than from
     * get(). Only preferences is resolved by type.
     */
    val brightnessPreferences: Scope.(DefinitionParameters) -> RamChecker = {
        RamChecker(
            context = ApplicationProvider.get(this),
            preferences = get(),
        )
    }

    val autoCancellation: Scope.(DefinitionParameters) -> AutoCancellation = {
        AutoCancellation()
    }

    val blurParser: Scope.(DefinitionParameters) -> BlurParser = {
        BlurParser()
    }

    val brightnessParser: Scope.(DefinitionParameters) -> BrightnessParser = {
        BrightnessParser()
    }

    val phishingParser: Scope.(DefinitionParameters) -> PhishingParser = {
        PhishingParser()
    }

    val aiCroppingParser: Scope.(DefinitionParameters) -> AiCroppingParser = {
        AiCroppingParser()
    }

    val torriNorParser: Scope.(DefinitionParameters) -> TorriNorParser = {
        TorriNorParser()
    }

    val chargingTracker: Scope.(DefinitionParameters) -> ChargingTracker = {
        ChargingTracker()
    }

    val optimizedChargingParser: Scope.(DefinitionParameters) -> OptimizedChargingParser = {
        OptimizedChargingParser()
    }

    val peopleNatureClassifierParser: Scope.(DefinitionParameters) -> PeopleNatureClassifierParser =
        {
            PeopleNatureClassifierParser()
        }
}
