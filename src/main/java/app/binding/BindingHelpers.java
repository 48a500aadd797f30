/*
 * Static helpers for dependency wiring: small tables from int codes to booleans or names, two ways
 * to register a Koin bean definition in a module, and a null check over three arguments. The
 * tables take 1-based codes. isEvenIndex, isHighHalf, scopeName and priorityName throw
 * NullPointerException through throw null on any other code. The other tables return the
 * four-letter text null instead. The class holds no fields, so call order between helpers does not
 * matter.
 */
package app.binding;

import ai.usecase.Watchdog;

import koinmodules.KoinModuleRegistry;

import app.belvovo.ModelRouter;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

public abstract class BindingHelpers {
    /**
     * Maps codes 1 to 4 to whether the code is even: 2 and 4 give true, and 1 and 3 give false.
     * For example, isEvenIndex(4) returns true.
     */
    public static boolean isEvenIndex(int n) {
        boolean result;
        switch (n) {
            case 1 : {
                result = false;
                break;
            }
            case 2 : {
                result = true;
                break;
            }
            case 3 : {
                result = false;
                break;
            }
            case 4 : {
                result = true;
                break;
            }
            default : {
                // Any code outside 1 to 4, including 0, reaches throw null, which the language
                // turns into a NullPointerException instead of a return value.
                throw null;
            }
        }
        return result;
    }

    /**
     * Maps codes 1 to 4 to whether the code lies in the upper half: 3 and 4 give true, and 1 and 2
     * give false.
     */
    public static boolean isHighHalf(int n) {
        boolean result;
        switch (n) {
            // The default branch is written first, but in any Java switch it runs only when no
            // case matches, so unmatched codes still throw NullPointerException.
            default : {
                throw null;
            }
            case 4 : {
                result = true;
                break;
            }
            case 3 : {
                result = true;
                break;
            }
            case 2 : {
                result = false;
                break;
            }
            case 1 : {
                result = false;
            }
        }
        return result;
    }

    /**
     * Registers a new FactoryInstanceFactory wrapping factory under name. Unlike registerWrapped, the
     * provider is not returned.
     */
    public static void registerAdapted(BeanDefinition factory, Module module, String name, boolean eager) {
        // Under Koin's rules, a FactoryInstanceFactory builds a fresh instance from the definition
        // on each resolution.
        module.saveMapping(name, new FactoryInstanceFactory(factory));
    }

    /**
     * A SingleInstanceFactory, under Koin's rules, creates its instance once and gives the same
     * one back on later resolutions. Returning it lets the caller keep a handle to that provider.
     */
    public static SingleInstanceFactory registerWrapped(BeanDefinition factory, Module module, String name, boolean eager) {
        SingleInstanceFactory wrappedProvider = new SingleInstanceFactory(factory);
        module.saveMapping(name, wrappedProvider);
        return wrappedProvider;
    }

    /**
     * Names the Koin definition kind for a 1-based code: 1 is Singleton, 2 is Factory and 3 is
     * Scoped. Any other code throws NullPointerException through throw null.
     */
    public static String scopeName(int n) {
        String string;
        switch (n) {
            default: {
                throw null;
            }
            case 3: {
                string = "Scoped";
                break;
            }
            case 2: {
                string = "Factory";
                break;
            }
            case 1: {
                string = "Singleton";
            }
        }
        return string;
    }

    /**
     * Checks provider, watchdog and mapper in that order with Kotlin's parameter intrinsic, which
     * throws on the first null it finds and names the paired string in the message. ZalriRenWorker
     * passes its three constructor arguments here with their own names.
     */
    public static void requireNonNulls(KoinModuleRegistry provider, String providerName, Watchdog watchdog, String watchdogName, ModelRouter mapper, String mapperName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(provider, providerName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watchdog, watchdogName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapper, mapperName);
    }

    /**
     * Maps 1 to LOW, 2 to MEDIUM and 3 to HIGH. qualityName has the same three labels, but here an
     * unknown code throws NullPointerException instead of returning the text null.
     */
    public static String priorityName(int n) {
        String string;
        switch (n) {
            default: {
                throw null;
            }
            case 3: {
                string = "HIGH";
                break;
            }
            case 2: {
                string = "MEDIUM";
                break;
            }
            case 1: {
                string = "LOW";
            }
        }
        return string;
    }

    /**
     * Maps a 1-based task code to its label, from 1 DRAWING_CLASSIFICATION up to 30
     * OFFLINE_AUDIO_TRANSCRIBE. For example, 2 gives STYLE_TRANSFER and 29 gives IMAGE_QUALITY.
     * Codes outside 1 to 30, such as 0 or 31, return the literal text null rather than a null
     * reference, so the caller gets a non-null String even for unknown codes.
     */
    public static String taskName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 30: {
                string = "OFFLINE_AUDIO_TRANSCRIBE";
                break;
            }
            case 29: {
                string = "IMAGE_QUALITY";
                break;
            }
            case 28: {
                string = "PEOPLE_NATURE_CLASSIFIER";
                break;
            }
            case 27: {
                string = "OBJECT_EXTRACTION";
                break;
            }
            case 26: {
                string = "CONTENT_OBFUSCATION";
                break;
            }
            case 25: {
                string = "AIR_GESTURES";
                break;
            }
            case 24: {
                string = "AI_CROPPING";
                break;
            }
            case 23: {
                string = "BACKGROUND_SEGMENTATION";
                break;
            }
            case 22: {
                string = "SKY_SEGMENTATION";
                break;
            }
            case 21: {
                string = "CONTENT_FILTER";
                break;
            }
            case 20: {
                string = "PHISHING";
                break;
            }
            case 19: {
                string = "WRINKLE_REMOVAL";
                break;
            }
            case 18: {
                string = "BRIGHTNESS";
                break;
            }
            case 17: {
                string = "BLUR";
                break;
            }
            case 16: {
                string = "BW_ART";
                break;
            }
            case 15: {
                string = "BW_REGULAR";
                break;
            }
            case 14: {
                string = "AI_SEPIA";
                break;
            }
            case 13: {
                string = "CARTOON_GAN";
                break;
            }
            case 12: {
                string = "SUPER_RESOLUTION";
                break;
            }
            case 11: {
                string = "ML_FACE_DETECTION";
                break;
            }
            case 10: {
                string = "ADAPTIVE_BRIGHTNESS";
                break;
            }
            case 9: {
                string = "SHADOW_REMOVAL";
                break;
            }
            case 8: {
                string = "APP_RECOMMENDATION";
                break;
            }
            case 7: {
                string = "AI_ZOOM";
                break;
            }
            case 6: {
                string = "SHAPE_RECOGNITION";
                break;
            }
            case 5: {
                string = "HANDWRITING_MATH";
                break;
            }
            case 4: {
                string = "SMILE_DETECTION";
                break;
            }
            case 3: {
                string = "SCENE_DETECTION";
                break;
            }
            case 2: {
                string = "STYLE_TRANSFER";
                break;
            }
            case 1: {
                string = "DRAWING_CLASSIFICATION";
            }
        }
        return string;
    }

    /**
     * Maps 1 to HDR, 2 to SDR and 3 to LDR; any other code returns the text null.
     */
    public static String dynamicRangeName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 3: {
                string = "LDR";
                break;
            }
            case 2: {
                string = "SDR";
                break;
            }
            case 1: {
                string = "HDR";
            }
        }
        return string;
    }

    /**
     * Maps 1 to LOW, 2 to MEDIUM and 3 to HIGH, with the text null for other codes. For example,
     * qualityName(4) returns null as a four-letter string.
     */
    public static String qualityName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 3: {
                string = "HIGH";
                break;
            }
            case 2: {
                string = "MEDIUM";
                break;
            }
            case 1: {
                string = "LOW";
            }
        }
        return string;
    }

    /**
     * Maps 1 to LATIN and 2 to CHINESE; 0, 3 and every other code return the text null.
     */
    public static String languageName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 2: {
                string = "CHINESE";
                break;
            }
            case 1: {
                string = "LATIN";
            }
        }
        return string;
    }

    /**
     * Maps 1 to SUCCESS, 2 to FAILED_UNKNOWN and 3 to FAILED_UNAVAILABLE. Unknown codes give the
     * text null, so an unmapped status never reads as SUCCESS.
     */
    public static String statusName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 3: {
                string = "FAILED_UNAVAILABLE";
                break;
            }
            case 2: {
                string = "FAILED_UNKNOWN";
                break;
            }
            case 1: {
                string = "SUCCESS";
            }
        }
        return string;
    }

    /**
     * Maps 1 to PROTO and 2 to IMAGE_FRAME; any other code gives the text null.
     */
    public static String formatName(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 2: {
                string = "IMAGE_FRAME";
                break;
            }
            case 1: {
                string = "PROTO";
            }
        }
        return string;
    }

    /**
     * Uses the same table as dynamicRangeName (1 HDR, 2 SDR, 3 LDR, otherwise the text null), so
     * the two return equal strings for every code.
     */
    public static String dynamicRangeLabel(int n) {
        String string;
        switch (n) {
            default: {
                string = "null";
                break;
            }
            case 3: {
                string = "LDR";
                break;
            }
            case 2: {
                string = "SDR";
                break;
            }
            case 1: {
                string = "HDR";
            }
        }
        return string;
    }
}
