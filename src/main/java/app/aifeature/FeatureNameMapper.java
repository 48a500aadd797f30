/*
 * Maps an action string to its FeatureType, returning null for a null action or any string not
 * listed. Matching is exact and case-sensitive on the whole string, as with String.equals, so
 * surrounding whitespace or a different prefix yields null.
 */
package app.aifeature;

import app.models.config.FeatureType;

public final class FeatureNameMapper {
    public static FeatureType fromAction(String action) {
        // This is checked first because a switch on a null String throws NullPointerException.
        if(action == null) {
            return null;
        }
        else {
            // Each FeatureType name matches the action's last segment, except FACE_DETECTION and
            // TEXT_RECOGNITION, which map to ML_FACE_DETECTION and ML_TEXT_RECOGNITION.
            switch(action) {
                case "com.motorola.aiservice.BRIGHTNESS":
                    return FeatureType.BRIGHTNESS;
                // Adding an action needs a new case here, because an action absent from this
                // switch maps to null even if FeatureType has a matching constant.
                case "com.motorola.aiservice.FACE_DETECTION":
                    return FeatureType.ML_FACE_DETECTION;
                case "com.motorola.aiservice.PEOPLE_NATURE_CLASSIFIER":
                    return FeatureType.PEOPLE_NATURE_CLASSIFIER;
                case "com.motorola.aiservice.SHADOW_REMOVAL":
                    return FeatureType.SHADOW_REMOVAL;
                case "com.motorola.aiservice.OFFLINE_AUDIO_TRANSCRIBE":
                    return FeatureType.OFFLINE_AUDIO_TRANSCRIBE;
                case "com.motorola.aiservice.AIR_GESTURES":
                    return FeatureType.AIR_GESTURES;
                case "com.motorola.aiservice.ADAPTIVE_BRIGHTNESS":
                    return FeatureType.ADAPTIVE_BRIGHTNESS;
                case "com.motorola.aiservice.APP_RECOMMENDATION":
                    return FeatureType.APP_RECOMMENDATION;
                case "com.motorola.aiservice.BLUR":
                    return FeatureType.BLUR;
                case "com.motorola.aiservice.AI_CROPPING":
                    return FeatureType.AI_CROPPING;
                case "com.motorola.aiservice.TEXT_RECOGNITION":
                    return FeatureType.ML_TEXT_RECOGNITION;
                case "com.motorola.aiservice.SHAPE_RECOGNITION":
                    return FeatureType.SHAPE_RECOGNITION;
                case "com.motorola.aiservice.WRINKLE_REMOVAL":
                    return FeatureType.WRINKLE_REMOVAL;
                case "com.motorola.aiservice.CARTOON_GAN":
                    return FeatureType.CARTOON_GAN;
                case "com.motorola.aiservice.CONTENT_OBFUSCATION":
                    return FeatureType.CONTENT_OBFUSCATION;
                case "com.motorola.aiservice.STYLE_TRANSFER":
                    return FeatureType.STYLE_TRANSFER;
                case "com.motorola.aiservice.SUPER_RESOLUTION":
                    return FeatureType.SUPER_RESOLUTION;
                case "com.motorola.aiservice.CONTENT_FILTER":
                    return FeatureType.CONTENT_FILTER;
                case "com.motorola.aiservice.SCENE_DETECTION":
                    return FeatureType.SCENE_DETECTION;
                case "com.motorola.aiservice.HANDWRITING_MATH":
                    return FeatureType.HANDWRITING_MATH;
                case "com.motorola.aiservice.PHISHING":
                    return FeatureType.PHISHING;
                case "com.motorola.aiservice.DRAWING_CLASSIFICATION":
                    return FeatureType.DRAWING_CLASSIFICATION;
                case "com.motorola.aiservice.SMILE_DETECTION":
                    return FeatureType.SMILE_DETECTION;
                case "com.motorola.aiservice.AI_ZOOM":
                    return FeatureType.AI_ZOOM;
                case "com.motorola.aiservice.OBJECT_EXTRACTION":
                    return FeatureType.OBJECT_EXTRACTION;
                case "com.motorola.aiservice.IMAGE_QUALITY":
                    return FeatureType.IMAGE_QUALITY;
                // Unknown actions and null both give null, so callers cannot tell them apart from
                // the return value alone.
                default:
                    return null;
            }
        }
    }

}
