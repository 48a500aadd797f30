package app.features2

import featurekeys.FeatureKey

/*
 * One key per FeatureType model handler, as app.belvovo.ModelRouter.getModelHandler hands them out
 * (MisaRoLowKey: the "styletransferlow" style-transfer module).
 */
object TelteRenKey : FeatureKey
object AiCroppingKey : FeatureKey
object BradaBexKey : FeatureKey
object DalviVelKey : FeatureKey
object JaltaLioKey : FeatureKey
object TalviLioKey : FeatureKey
object BackgroundSegmentationKey : FeatureKey
object BlurKey : FeatureKey
object BrightnessKey : FeatureKey
object SeldeTecKey : FeatureKey
object IxnoLixKey : FeatureKey
object MelneVikKey : FeatureKey
object ContentFilterKey : FeatureKey
object TorriNorKey : FeatureKey
object DrawingClassificationKey : FeatureKey
object ZalriRenKey : FeatureKey
object ImageQualityKey : FeatureKey
object ZaldaLiaDetectionKey : FeatureKey
object ObjectExtractionKey : FeatureKey
object OfflineAudioTranscribeKey : FeatureKey
object PeopleNatureClassifierKey : FeatureKey
object PhishingKey : FeatureKey
object VelnoNoKey : FeatureKey
object ShadowRemovalKey : FeatureKey
object DortaNorKey : FeatureKey
object DraveFenKey : FeatureKey
object SmileDetectionKey : FeatureKey
object MisaRoKey : FeatureKey
object MisaRoLowKey : FeatureKey
object SuperResolutionKey : FeatureKey
object WrinkleRemovalKey : FeatureKey
