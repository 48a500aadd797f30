/*
 * Names each AI feature and the model name string it is tied to.
 */
package com.motorola.aiservices.domain.model

/**
 * modelName is not unique across entries: HAR and HAR_TRANSITION both carry "har", so a lookup
 * from a name back to a constant can match more than one entry.
 */
enum class AiUseCase (val modelName: String){
    STYLE_TRANSFER("misaro"),
    ML_TEXT_RECOGNITION("mltextrecognition"),
    SHAPE_RECOGNITION("dortanor"),
    AI_ZOOM("dalvivel"),
    ADAPTIVE_BRIGHTNESS("telteren"),
    ML_FACE_DETECTION("mlfacedetection"),
    CARTOON_GAN("melnevik"),
    AI_SEPIA("bradabex"),
    BW_REGULAR("ixnolix"),
    BW_ART("seldetec"),
    BLUR("blur"),
    BRIGHTNESS("brightness"),
    PHISHING("phishing"),
    AI_CROPPING("aicropping"),
    CONTENT_OBFUSCATION("torrinor"),
    OBJECT_EXTRACTION("objectextraction"),
    OPTIMIZED_CHARGING("optimizedcharging"),
    PEOPLE_NATURE_CLASSIFIER("peoplenatureclassifier"),
    IMAGE_QUALITY("imagequality"),
    APP_USAGE("appusage"),
    ADAPTIVE_ICONS("alrilin"),
    MALWARE_DETECTION("malwaredetection"),
    KEY_EXTRACTION("rallebex"),
    WHISPER("whisper"),
    FASHION_STYLE_TRANSFER("fashionstyletransfer"),
    LANGUAGE_IDENTIFIER("languageidentifier"),
    HAR("har"),
    HAR_TRANSITION("har"), // shares the model name of HAR
    OBJECT_DETECTION("objectdetection"),
}
