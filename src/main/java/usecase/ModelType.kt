package usecase

/**
 * The model layer's name for a use case: one entry per domain AiUseCase, under the same name,
 * with the feature module that holds its model. mapper.UseCaseMapper converts between the two.
 */
enum class ModelType(val moduleName: String) {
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
    HAR_TRANSITION("har"),
    OBJECT_DETECTION("objectdetection");
}
