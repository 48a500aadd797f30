package app.di

import app.application.ApplicationProvider
import facedetection.DataSource
import style.transfer.FeatureExtractor
import app.scope.Scope
import app.velmetro.MisaRoOptions
import calvotra.WallpaperClassifier
import text.recognition.HarClassifier
import dalvivel.AppContextHolder
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.alrilin.model.AlriLinParser
import com.motorola.aiservices.controller.appusage.AppUsageParser
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParser
import com.motorola.aiservices.controller.har.model.HARParser
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.controller.rallebex.model.RalleBexParser
import com.motorola.aiservices.controller.languageidentifier.model.LanguageIdentifierParser
import com.motorola.aiservices.controller.malwaredetection.model.MalwareDetectionParser
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionParser
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import definition.DefinitionParameters

/**
 * Parser and classifier factories in the same Scope.(DefinitionParameters) -> T shape. None of
 * them reads its DefinitionParameters argument.
 */
object ParserFactories {

    /**
     * Argument-free factories such as this one build a fresh instance on every call and use
     * nothing from the scope.
     */
    val imageQualityParser: Scope.(DefinitionParameters) -> ImageQualityParser = {
        ImageQualityParser()
    }

    val offlineAudioTranscribeParser: Scope.(DefinitionParameters) -> OfflineAudioTranscribeParser =
        {
            OfflineAudioTranscribeParser()
        }

    val objectExtractionParser: Scope.(DefinitionParameters) -> ObjectExtractionParser = {
        ObjectExtractionParser()
    }

    val appUsageParser: Scope.(DefinitionParameters) -> AppUsageParser = {
        AppUsageParser()
    }

    val alriLinParser: Scope.(DefinitionParameters) -> AlriLinParser = {
        AlriLinParser()
    }

    val malwareDetectionParser: Scope.(DefinitionParameters) -> MalwareDetectionParser = {
        MalwareDetectionParser()
    }

    val ralleBexParser: Scope.(DefinitionParameters) -> RalleBexParser = {
        RalleBexParser()
    }

    val brareNiaTransferParser: Scope.(DefinitionParameters) -> BrareNiaTransferParser = {
        BrareNiaTransferParser()
    }

    val languageIdentifierParser: Scope.(DefinitionParameters) -> LanguageIdentifierParser = {
        LanguageIdentifierParser()
    }

    val harParser: Scope.(DefinitionParameters) -> HARParser = {
        HARParser()
    }

    val objectDetectionParser: Scope.(DefinitionParameters) -> ObjectDetectionParser = {
        ObjectDetectionParser()
    }

    /**
     * The single positional argument is resolved from the scope using the parameter type that
     * MisaRoOptions declares. This factory fails to build unless the scope can supply that
     * type.
     */
    val misaRoModel: Scope.(DefinitionParameters) -> MisaRoOptions = {
        MisaRoOptions(get())
    }

    val harClassifier: Scope.(DefinitionParameters) -> HarClassifier = {
        HarClassifier()
    }

    val dortaNorParser: Scope.(DefinitionParameters) -> DortaNorParser = {
        DortaNorParser()
    }

    /**
     * The context reaches AppContextHolder through ApplicationProvider, given this scope, rather
     * than through get(). The property name does not follow the type it produces.
     */
    val deviceIdentifier: Scope.(DefinitionParameters) -> AppContextHolder = {
        AppContextHolder(ApplicationProvider.get(this))
    }

    val dataSource: Scope.(DefinitionParameters) -> DataSource = {
        DataSource()
    }

    val telteRenParser: Scope.(DefinitionParameters) -> TelteRenParser = {
        TelteRenParser()
    }

    val wallpaperClassifier: Scope.(DefinitionParameters) -> WallpaperClassifier = {
        WallpaperClassifier()
    }

    val featureExtractor: Scope.(DefinitionParameters) -> FeatureExtractor = {
        FeatureExtractor()
    }
}
