/*
 * Lists 31 feature kinds, each tied to a fixed model-name string that is stored in modelName and
 * often differs from the constant name.
 */
package app.models.config;

/**
 * Enum class representing different model types.
 */
public enum FeatureType {
    /**
     * Constant order sets ordinal(), so reordering the constants changes any value derived from
     * it.
     */
    DRAWING_CLASSIFICATION("drawing"),
    STYLE_TRANSFER("misaro"),
    SCENE_DETECTION("velnono"),
    SMILE_DETECTION("smiledetection"),
    ML_TEXT_RECOGNITION("mltextrecognition"),
    HANDWRITING_MATH("zalriren"),
    SHAPE_RECOGNITION("dortanor"),
    AI_ZOOM("dalvivel"),
    APP_RECOMMENDATION("talvilio"),
    SHADOW_REMOVAL("shadowremoval"),
    ADAPTIVE_BRIGHTNESS("telteren"),
    ML_FACE_DETECTION("mlfacedetection"),
    SUPER_RESOLUTION("superresolution"),
    CARTOON_GAN("melnevik"),
    AI_SEPIA("bradabex"),
    BW_REGULAR("ixnolix"),
    BW_ART("seldetec"),
    BLUR("blur"),
    BRIGHTNESS("brightness"),
    WRINKLE_REMOVAL("wrinkleremoval"),
    PHISHING("phishing"),
    CONTENT_FILTER("contentfilter"),
    SKY_SEGMENTATION("dravefen"),
    BACKGROUND_SEGMENTATION("backgroundsegmentation"),
    AI_CROPPING("aicropping"),
    AIR_GESTURES("jaltalio"),
    CONTENT_OBFUSCATION("torrinor"),
    OBJECT_EXTRACTION("objectextraction"),
    PEOPLE_NATURE_CLASSIFIER("peoplenatureclassifier"),
    IMAGE_QUALITY("imagequality"),
    OFFLINE_AUDIO_TRANSCRIBE("offlineaudiotranscribe");

    /**
     * Lookups by model name must compare this field, since name() gives, for example,
     * SKY_SEGMENTATION while modelName holds dravefen.
     */
    public final String modelName;

    FeatureType(String modelName) {
        this.modelName = modelName;
    }
}
