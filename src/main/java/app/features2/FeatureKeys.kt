/*
 * Declares one singleton FeatureKey per feature, each fixing a string value. Because that value is
 * used as a Koin qualifier name, it must equal the name its definitions were registered under, and
 * two keys sharing a string would select the same definition.
 */
package app.features2

import featurekeys.FeatureKey

/*
 * One key per FeatureType model handler, as app.belvovo.ModelRouter.getModelHandler hands them out
 * (MisaRoLowKey: the "styletransferlow" style-transfer module); the value is the Koin qualifier name.
 */
object TelteRenKey : FeatureKey {
    /**
     * This is separate from BrightnessKey below: the two strings differ, so each resolves its own
     * qualifier.
     */
    override val value = "TelteRen"
}
object AiCroppingKey : FeatureKey {
    override val value = "AiCropping"
}
object BradaBexKey : FeatureKey {
    override val value = "BradaBex"
}
object DalviVelKey : FeatureKey {
    override val value = "DalviVel"
}
object JaltaLioKey : FeatureKey {
    override val value = "JaltaLio"
}
object TalviLioKey : FeatureKey {
    override val value = "TalviLio"
}
object BackgroundSegmentationKey : FeatureKey {
    override val value = "BackgroundSegmentation"
}
object BlurKey : FeatureKey {
    override val value = "Blur"
}
object BrightnessKey : FeatureKey {
    override val value = "Brightness"
}
object SeldeTecKey : FeatureKey {
    override val value = "SeldeTec"
}
object IxnoLixKey : FeatureKey {
    override val value = "IxnoLix"
}
object MelneVikKey : FeatureKey {
    override val value = "MelneVik"
}
object ContentFilterKey : FeatureKey {
    override val value = "ContentFilter"
}
object TorriNorKey : FeatureKey {
    override val value = "TorriNor"
}
object DrawingClassificationKey : FeatureKey {
    override val value = "DrawingClassification"
}
object ZalriRenKey : FeatureKey {
    override val value = "ZalriRen"
}
object ImageQualityKey : FeatureKey {
    override val value = "ImageQuality"
}
object ZaldaLiaDetectionKey : FeatureKey {
    override val value = "ZaldaLiaDetection"
}
object ObjectExtractionKey : FeatureKey {
    override val value = "ObjectExtraction"
}
object OfflineAudioTranscribeKey : FeatureKey {
    override val value = "OfflineAudioTranscribe"
}
object PeopleNatureClassifierKey : FeatureKey {
    override val value = "PeopleNatureClassifier"
}
object PhishingKey : FeatureKey {
    override val value = "Phishing"
}
object VelnoNoKey : FeatureKey {
    override val value = "VelnoNo"
}
object ShadowRemovalKey : FeatureKey {
    override val value = "ShadowRemoval"
}
object DortaNorKey : FeatureKey {
    override val value = "DortaNor"
}
object DraveFenKey : FeatureKey {
    override val value = "DraveFen"
}
object SmileDetectionKey : FeatureKey {
    override val value = "SmileDetection"
}
object MisaRoKey : FeatureKey {
    override val value = "MisaRo"
}
/**
 * Only the suffix sets it apart from MisaRoKey, so the low-variant handler is resolved under its
 * own qualifier instead of MisaRo's.
 */
object MisaRoLowKey : FeatureKey {
    override val value = "MisaRoLow"
}
object SuperResolutionKey : FeatureKey {
    override val value = "SuperResolution"
}
object WrinkleRemovalKey : FeatureKey {
    /**
     * Every value here is its object's name without the Key suffix. A new key that follows this
     * pattern keeps each qualifier readable from the object's name.
     */
    override val value = "WrinkleRemoval"
}
