/*
 * Holds the String names of dynamic feature modules, one compile-time constant per feature,
 * matching the String module parameters taken by the loader, uninstaller and data provider. All 41
 * values are distinct lowercase strings without separators. Because each is a const val, its value
 * is inlined at every use site, so changing one requires rebuilding all code that reads it.
 */
package com.motorola.aiservices.domain.dynamicmanager.dynamicmodule

object DynamicModule {
    /**
     * Several values, such as this one, bear no resemblance to the constant's name, so search by
     * value when tracing a module.
     */
    const val BW_ART: String = "seldetec"
    const val BW_REGULAR: String = "ixnolix"
    const val STYLE_TRANSFER: String = "misaro"
    const val SUPER_RESOLUTION: String = "superresolution"
    const val ADAPTIVE_BRIGHTNESS: String = "telteren"
    const val SHADOW_REMOVAL: String = "shadowremoval"
    const val BACKGROUND_SEGMENTATION: String = "backgroundsegmentation"
    const val SKY_SEGMENTATION: String = "dravefen"
    const val ASR: String = "asr"
    const val WHISPER: String = "whisper"
    const val SKETCH: String = "sketch"
    const val OBJECT_EXTRACTION: String = "objectextraction"
    const val FACE_DETECTION: String = "facedetection"
    const val SMILE_DETECTION: String = "smiledetection"
    const val CARTOON_GAN: String = "melnevik"
    const val AI_ZOOM: String = "dalvivel"
    const val ADAPTIVE_ICONS: String = "alrilin"
    const val KEY_EXTRACTION: String = "rallebex"
    const val OBJECT_DETECTION: String = "objectdetection"
    const val CONTENT_FILTER: String = "contentfilter"
    const val PHISHING: String = "phishing"

    /**
     * Shares the same value space as the module names, so a new module must not reuse this string.
     */
    const val NOT_DYNAMIC: String = "notdynamic"

    const val LANGUAGE_IDENTIFIER: String = "languageidentifier"

    const val WRINKLE_REMOVAL: String = "wrinkleremoval"
    /**
     * The value is only "drawing", shorter than the constant name.
     */
    const val DRAWING_CLASSIFICATION: String = "drawing"
    const val ICON_GENERATOR: String = "icongenerator"

    const val HAR: String = "har"
    const val FAKE_VOICE_DETECTION: String = "fakevoicedetection"
    const val MALWARE_DETECTION: String = "malwaredetection"
    const val MAGIC_TOUCH: String = "magictouch"
    const val AIR_GESTURES: String = "jaltalio"
    const val IMAGE_QUALITY: String = "imagequality"
    const val IMAGE_CAPTION: String = "imagecaption"
    const val AI_SEPIA: String = "bradabex"
    const val SCENE_DETECTION: String = "velnono"
    const val MEDIA_PIPE_SEGMENTER: String = "mediapipesegmenter"
    const val AI_CROPPING: String = "aicropping"
    const val HANDWRITING_MATH: String = "zalriren"

    /**
     * New names should stay lowercase, separator-free and distinct from every value above.
     */
    const val FASHION_STYLE_TRANSFER: String = "fashionstyletransfer"
    const val PEOPLE_NATURE_CLASSIFIER: String = "peoplenatureclassifier"
    const val APP_RECOMMENDATION: String = "talvilio"
}
