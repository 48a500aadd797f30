/*
 * Maps intent action strings to AiUseCase values with one exact, case-sensitive string switch. The
 * static method does the work; the instance method only delegates to it.
 */
package app.ai.usecase;

import com.motorola.aiservices.domain.model.AiUseCase;

public final class AiUseCaseMapper {
    /**
     * The instance form AiService and TrimmerDependencies call: an intent action to its use case.
     */
    public AiUseCase map(String action) {
        // Gives the same result as toAiUseCase, including null for a null or unknown action.
        return toAiUseCase(action);
    }

    /**
     * Usable without an instance; a string matches a case only if every character matches, so a
     * lowercase or trimmed variant falls to the default and yields null.
     */
    public static AiUseCase toAiUseCase(String useCaseString) {
        // A null check is needed before the switch, which would throw on a null string.
        if (useCaseString == null) {
            return null;
        }

        // Twenty-five action strings map to twenty-four constants, because two strings share one.
        switch (useCaseString) {
            case "com.motorola.aiservice.KEY_EXTRACTION":
                return AiUseCase.KEY_EXTRACTION;
            case "com.motorola.aiservice.BLUR":
                return AiUseCase.BLUR;
            case "com.motorola.aiservice.ADAPTIVE_BRIGHTNESS":
                return AiUseCase.ADAPTIVE_BRIGHTNESS;
            case "com.motorola.aiservice.STYLE_TRANSFER":
                return AiUseCase.STYLE_TRANSFER;
            case "com.motorola.aiservice.CARTOON_GAN":
                return AiUseCase.CARTOON_GAN;
            case "com.motorola.aiservice.MALWARE_DETECTION":
                return AiUseCase.MALWARE_DETECTION;
            case "com.motorola.aiservice.AI_ZOOM":
                return AiUseCase.AI_ZOOM;
            case "com.motorola.aiservice.OBJECT_DETECTION":
                return AiUseCase.OBJECT_DETECTION;
            // HAR and HAR_TRANSITION are separate actions, each with its own constant.
            case "com.motorola.aiservice.HAR":
                return AiUseCase.HAR;
            case "com.motorola.aiservice.PEOPLE_NATURE_CLASSIFIER":
                return AiUseCase.PEOPLE_NATURE_CLASSIFIER;
            case "com.motorola.aiservice.OBJECT_EXTRACTION":
                return AiUseCase.OBJECT_EXTRACTION;
            case "com.motorola.aiservice.LANGUAGE_IDENTIFIER":
                return AiUseCase.LANGUAGE_IDENTIFIER;
            // The action name and the constant differ here: FACE_DETECTION maps to
            // ML_FACE_DETECTION, and TEXT_RECOGNITION below maps to ML_TEXT_RECOGNITION.
            case "com.motorola.aiservice.FACE_DETECTION":
                return AiUseCase.ML_FACE_DETECTION;
            case "com.motorola.aiservice.FASHION_STYLE_TRANSFER":
                return AiUseCase.FASHION_STYLE_TRANSFER;
            case "com.motorola.aiservice.BRIGHTNESS":
                return AiUseCase.BRIGHTNESS;
            case "com.motorola.aiservice.ADAPTIVE_ICONS":
                return AiUseCase.ADAPTIVE_ICONS;
            case "com.motorola.aiservice.IMAGE_QUALITY":
                return AiUseCase.IMAGE_QUALITY;
            case "com.motorola.aiservice.WHISPER":
                return AiUseCase.WHISPER;
            case "com.motorola.aiservice.AI_CROPPING":
                return AiUseCase.AI_CROPPING;
            case "com.motorola.aiservice.CONTENT_OBFUSCATION":
                return AiUseCase.CONTENT_OBFUSCATION;
            case "com.motorola.aiservice.SHAPE_RECOGNITION":
                return AiUseCase.SHAPE_RECOGNITION;
            case "com.motorola.aiservice.HAR_TRANSITION":
                return AiUseCase.HAR_TRANSITION;
            case "com.motorola.aiservice.CONTENT_OBFUSCATION_NEW":
                return AiUseCase.CONTENT_OBFUSCATION;
            case "com.motorola.aiservice.TEXT_RECOGNITION":
                return AiUseCase.ML_TEXT_RECOGNITION;
            case "com.motorola.aiservice.PHISHING":
                return AiUseCase.PHISHING;
            // An unrecognized action returns null rather than throwing, so callers must check for
            // null.
            default:
                return null;
        }
    }
}
