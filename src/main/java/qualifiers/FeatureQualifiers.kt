package qualifiers

import org.koin.core.qualifier.StringQualifier

/*
 * Koin qualifiers of the feature models: each feature module registers its model source under its
 * qualifier, module.registry.ModuleLoader2 looks the model up by it, and watchdog.ModelWatchdog
 * picks the use case whose timeout applies from it. releaseModelCoroutine reads the value
 * "Whisper".
 */
val StyleTransferQualifier = StringQualifier("StyleTransfer")
val ShapeRecognitionQualifier = StringQualifier("ShapeRecognition")
val MlFaceDetectionQualifier = StringQualifier("MlFaceDetection")
val AdaptiveBrightnessQualifier = StringQualifier("AdaptiveBrightness")
val AdaptiveIconsQualifier = StringQualifier("AdaptiveIcons")
val AiCroppingQualifier = StringQualifier("AiCropping")
val AiSepiaQualifier = StringQualifier("AiSepia")
val AiZoomQualifier = StringQualifier("AiZoom")
val AppUsageQualifier = StringQualifier("AppUsage")
val BlurQualifier = StringQualifier("Blur")
val BrightnessQualifier = StringQualifier("Brightness")
val BwArtQualifier = StringQualifier("BwArt")
val BwRegularQualifier = StringQualifier("BwRegular")
val CartoonGanQualifier = StringQualifier("CartoonGan")
val ContentObfuscationQualifier = StringQualifier("ContentObfuscation")
val FaceDetectionQualifier = StringQualifier("FaceDetection")
val FashionStyleTransferQualifier = StringQualifier("FashionStyleTransfer")
val HarQualifier = StringQualifier("Har")
val ImageQualityQualifier = StringQualifier("ImageQuality")
val KeyExtractionQualifier = StringQualifier("KeyExtraction")
val LanguageIdentifierQualifier = StringQualifier("LanguageIdentifier")
val MalwareDetectionQualifier = StringQualifier("MalwareDetection")
val ObjectExtractionQualifier = StringQualifier("ObjectExtraction")
val WhisperQualifier = StringQualifier("Whisper")
val OptimizedChargingQualifier = StringQualifier("OptimizedCharging")
val PeopleNatureClassifierQualifier = StringQualifier("PeopleNatureClassifier")
val PhishingQualifier = StringQualifier("Phishing")
val ObjectDetectionQualifier = StringQualifier("ObjectDetection")

