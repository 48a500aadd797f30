/*
 * Converts face detector options into their logging form and checks whether the face module is
 * installed on the device. buildLandmarkOptions maps each integer mode through a switch, sending 1
 * and 2 to the two named values and anything else to the UNKNOWN variant. isModuleAvailable caches
 * its first answer in a static AtomicReference.
 */
package app.facedetect;

import android.content.Context;

import logging.ClassificationMode;
import logging.ContourMode;
import logging.LandmarkMode;
import logging.LandmarkOptions;
import logging.PerformanceMode;

import records.EventBuilder;

import modules.ModuleVersions;

import mlkit.core.SdkContext;

import faces.ElementDefault;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FaceDetectorSupport {
    /**
     * This is null until the first isModuleAvailable call and afterwards holds that Boolean, so
     * later calls skip the version lookup.
     */
    public static final AtomicReference cachedModuleAvailable = new AtomicReference();

    public static LandmarkOptions buildLandmarkOptions(ElementDefault options) {
        EventBuilder eventBuilder = new EventBuilder(1);
        LandmarkMode landmarkMode;

        // Example: landmarkMode 2 gives ALL_LANDMARKS, while 0 or 3 gives UNKNOWN_LANDMARKS.
        switch (options.landmarkMode) {
            case 1:
                landmarkMode = LandmarkMode.NO_LANDMARKS;
                break;
            case 2:
                landmarkMode = LandmarkMode.ALL_LANDMARKS;
                break;
            default:
                landmarkMode = LandmarkMode.UNKNOWN_LANDMARKS;
                break;
        }

        eventBuilder.landmarkMode = landmarkMode;
        ClassificationMode classificationMode;

        switch (options.classificationMode) {
            case 1:
                classificationMode = ClassificationMode.NO_CLASSIFICATIONS;
                break;
            case 2:
                classificationMode = ClassificationMode.ALL_CLASSIFICATIONS;
                break;
            default:
                classificationMode = ClassificationMode.UNKNOWN_CLASSIFICATIONS;
                break;
        }

        eventBuilder.classificationMode = classificationMode;
        PerformanceMode performanceMode;

        switch (options.performanceMode) {
            case 1:
                performanceMode = PerformanceMode.FAST;
                break;
            case 2:
                performanceMode = PerformanceMode.ACCURATE;
                break;
            default:
                performanceMode = PerformanceMode.UNKNOWN_PERFORMANCE;
                break;
        }

        eventBuilder.performanceMode = performanceMode;
        // Contour mode is always reported as NO_CONTOURS, whatever the options hold.
        eventBuilder.contourMode = ContourMode.NO_CONTOURS;
        // minFaceSize and tracking are copied unchanged.
        eventBuilder.minFaceSize = options.minFaceSize;
        eventBuilder.tracking = options.tracking;
        return new LandmarkOptions(eventBuilder);
    }

    public static boolean isModuleAvailable() {
        AtomicReference reference = cachedModuleAvailable;
        if (reference.get() != null) {
            return ((Boolean) reference.get()).booleanValue();
        } else {
            Context context = SdkContext.getInstance().getContext();
            boolean result = false;
            // Any version above zero counts as available, and zero or a negative value leaves the
            // result false.
            if (ModuleVersions.getVersion(context, "com.google.mlkit.dynamite.face") > 0) {
                result = true;
            }
            AtomicReference aref = cachedModuleAvailable;
            aref.set(Boolean.valueOf(result));
            return result;
        }
    }
}
