/*
 * Supplies Koin definitions for parsers, classifiers and a few support objects, each kept as a
 * lambda that the container invokes to build the object. Almost every body calls a no-argument
 * constructor, so those definitions resolve without any other binding. misaRoOptions needs one
 * scope lookup, and appContextHolder needs the Android application, which androidApplication()
 * takes from the Koin setup and cannot provide if none was given.
 */
package app.di

import facedetection.DataSource
import style.transfer.FeatureExtractor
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
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parser and classifier factories in the same Scope.(ParametersHolder) -> T shape. None of
 * them reads its ParametersHolder argument.
 */
object ParserFactories {

    /**
     * Each invocation constructs a fresh parser; reuse across callers depends on how this lambda
     * is registered.
     */
    val imageQualityParser: Scope.(ParametersHolder) -> ImageQualityParser = {
        ImageQualityParser()
    }

    val offlineAudioTranscribeParser: Scope.(ParametersHolder) -> OfflineAudioTranscribeParser =
        {
            OfflineAudioTranscribeParser()
        }

    val objectExtractionParser: Scope.(ParametersHolder) -> ObjectExtractionParser = {
        ObjectExtractionParser()
    }

    val appUsageParser: Scope.(ParametersHolder) -> AppUsageParser = {
        AppUsageParser()
    }

    /**
     * The AlriLin parser is defined here, while its params and result mappers are separate
     * definitions elsewhere, each constructed independently.
     */
    val alriLinParser: Scope.(ParametersHolder) -> AlriLinParser = {
        AlriLinParser()
    }

    val malwareDetectionParser: Scope.(ParametersHolder) -> MalwareDetectionParser = {
        MalwareDetectionParser()
    }

    val ralleBexParser: Scope.(ParametersHolder) -> RalleBexParser = {
        RalleBexParser()
    }

    /**
     * This factory is public, so it can be referenced from outside the module.
     */
    val brareNiaTransferParser: Scope.(ParametersHolder) -> BrareNiaTransferParser = {
        BrareNiaTransferParser()
    }

    val languageIdentifierParser: Scope.(ParametersHolder) -> LanguageIdentifierParser = {
        LanguageIdentifierParser()
    }

    val harParser: Scope.(ParametersHolder) -> HARParser = {
        HARParser()
    }

    /**
     * No scope lookups, so this can be resolved in any order relative to the other definitions.
     */
    val objectDetectionParser: Scope.(ParametersHolder) -> ObjectDetectionParser = {
        ObjectDetectionParser()
    }

    /**
     * The single positional argument is resolved from the scope using the parameter type that
     * MisaRoOptions declares. This factory fails to build unless the scope can supply that
     * type.
     */
    val misaRoOptions: Scope.(ParametersHolder) -> MisaRoOptions = {
        MisaRoOptions(get())
    }

    /**
     * The classifier is built without inputs, so it can be resolved independently of the parsers
     * around it.
     */
    val harClassifier: Scope.(ParametersHolder) -> HarClassifier = {
        HarClassifier()
    }

    val dortaNorParser: Scope.(ParametersHolder) -> DortaNorParser = {
        DortaNorParser()
    }

    /**
     * The context reaches AppContextHolder through androidApplication() on this scope, rather
     * than through get().
     */
    val appContextHolder: Scope.(ParametersHolder) -> AppContextHolder = {
        AppContextHolder(androidApplication())
    }

    /**
     * DataSource is created empty here; any data it serves must be obtained after construction.
     */
    val dataSource: Scope.(ParametersHolder) -> DataSource = {
        DataSource()
    }

    val telteRenParser: Scope.(ParametersHolder) -> TelteRenParser = {
        TelteRenParser()
    }

    val wallpaperClassifier: Scope.(ParametersHolder) -> WallpaperClassifier = {
        WallpaperClassifier()
    }

    /**
     * Like the other classifiers in this file, the feature extractor needs nothing from the scope.
     */
    val featureExtractor: Scope.(ParametersHolder) -> FeatureExtractor = {
        FeatureExtractor()
    }
}
