/*
 * Each constant pairs a model that the model layer handles with the feature module that ships it
 * and the AiUseCase it is reported under. Module names are not unique: har, torrinor and
 * fashionstyletransfer each back several constants, so a lookup from a module name can match more
 * than one entry. The sub-model constants at the end have names with no AiUseCase counterpart, and
 * their useCase points at the feature they belong to.
 */
package usecase

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * The model layer's name for a model: one entry per domain AiUseCase (same name), and one for each
 * further model a feature runs (content obfuscation's detector and classifier, the fashion style
 * transfer's sub-models), each with the feature module that holds it and the use case it serves.
 * mapper.UseCaseMapper converts between ModelType and AiUseCase.
 */
enum class ModelType(val moduleName: String, val useCase: AiUseCase) {
    /**
     * The module name is a plain string. Entries such as misaro or dalvivel differ from the
     * lower-cased constant name, so code that needs the module must read moduleName rather than
     * derive it from name.
     */
    STYLE_TRANSFER("misaro", AiUseCase.STYLE_TRANSFER),
    ML_TEXT_RECOGNITION("mltextrecognition", AiUseCase.ML_TEXT_RECOGNITION),
    SHAPE_RECOGNITION("dortanor", AiUseCase.SHAPE_RECOGNITION),
    AI_ZOOM("dalvivel", AiUseCase.AI_ZOOM),
    ADAPTIVE_BRIGHTNESS("telteren", AiUseCase.ADAPTIVE_BRIGHTNESS),
    ML_FACE_DETECTION("mlfacedetection", AiUseCase.ML_FACE_DETECTION),
    CARTOON_GAN("melnevik", AiUseCase.CARTOON_GAN),
    AI_SEPIA("bradabex", AiUseCase.AI_SEPIA),
    BW_REGULAR("ixnolix", AiUseCase.BW_REGULAR),
    BW_ART("seldetec", AiUseCase.BW_ART),
    BLUR("blur", AiUseCase.BLUR),
    BRIGHTNESS("brightness", AiUseCase.BRIGHTNESS),
    PHISHING("phishing", AiUseCase.PHISHING),
    AI_CROPPING("aicropping", AiUseCase.AI_CROPPING),
    CONTENT_OBFUSCATION("torrinor", AiUseCase.CONTENT_OBFUSCATION),
    OBJECT_EXTRACTION("objectextraction", AiUseCase.OBJECT_EXTRACTION),
    OPTIMIZED_CHARGING("optimizedcharging", AiUseCase.OPTIMIZED_CHARGING),
    PEOPLE_NATURE_CLASSIFIER("peoplenatureclassifier", AiUseCase.PEOPLE_NATURE_CLASSIFIER),
    IMAGE_QUALITY("imagequality", AiUseCase.IMAGE_QUALITY),
    APP_USAGE("appusage", AiUseCase.APP_USAGE),
    ADAPTIVE_ICONS("alrilin", AiUseCase.ADAPTIVE_ICONS),
    MALWARE_DETECTION("malwaredetection", AiUseCase.MALWARE_DETECTION),
    KEY_EXTRACTION("rallebex", AiUseCase.KEY_EXTRACTION),
    WHISPER("whisper", AiUseCase.WHISPER),
    FASHION_STYLE_TRANSFER("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    LANGUAGE_IDENTIFIER("languageidentifier", AiUseCase.LANGUAGE_IDENTIFIER),
    HAR("har", AiUseCase.HAR),
    /**
     * This uses the same module as HAR, so installing har serves both, but each constant keeps its
     * own AiUseCase.
     */
    HAR_TRANSITION("har", AiUseCase.HAR_TRANSITION),
    OBJECT_DETECTION("objectdetection", AiUseCase.OBJECT_DETECTION),
    CONTENT_OBFUSCATION_DETECTOR("torrinor", AiUseCase.CONTENT_OBFUSCATION),
    CONTENT_OBFUSCATION_CLASSIFIER("torrinor", AiUseCase.CONTENT_OBFUSCATION),
    /**
     * These six sub-models all sit in fashionstyletransfer under FASHION_STYLE_TRANSFER, so seven
     * constants in all map to that one use case.
     */
    FASHION_STYLE_TRANSFER_SR4X("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    FASHION_STYLE_TRANSFER_SR4X_BIG("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    FASHION_STYLE_TRANSFER_SR8X("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    FASHION_STYLE_TRANSFER_PATCH_ANALYZER("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    FASHION_STYLE_TRANSFER_CLOTHES_SEGMENTATION("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER),
    FASHION_STYLE_TRANSFER_CLOTHES_POST_PROCESSOR("fashionstyletransfer", AiUseCase.FASHION_STYLE_TRANSFER);
}
