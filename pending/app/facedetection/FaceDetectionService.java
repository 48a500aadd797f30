/*
 * Answers face detection requests through SecureMessageHandler. parseParams takes the Bitmap
 * stored under "image" in the request Bundle. handleRequest serves only request code 1 and passes
 * that Bitmap, with the caller's continuation, to FaceDetectionProcessor.detectFaces.
 * buildResponse then puts the detected faces into a new Bundle under "recognized_faces". Every
 * request code resolves to the same feature type.
 */
package app.facedetection;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import com.motorola.aiservices.controller.mlfacedetection.model.MlFaceDetectionResult;
import scopes.ScopeProvider;
import app.coroutines.d_2;

public final class FaceDetectionService extends SecureMessageHandler {
    public final FaceDetectionProcessor faceDetector;
    public final FaceDetectionParser parser;

    public FaceDetectionService(FaceDetectionProcessor faceDetectionProcessor, FaceDetectionParser faceDetectionParser, ScopeProvider scopeProvider) {
        // The arguments are checked in a static helper because the super call must come first in a
        // Java constructor. The helper returns the scope provider so it can go straight to
        // SecureMessageHandler.
        super(validateArguments(faceDetectionProcessor, faceDetectionParser, scopeProvider));
        this.faceDetector = faceDetectionProcessor;
        this.parser = faceDetectionParser;
    }

    private static ScopeProvider validateArguments(FaceDetectionProcessor faceDetectionProcessor, FaceDetectionParser faceDetectionParser, ScopeProvider scopeProvider) {
        b0.a.g(faceDetectionProcessor, "faceDetection");
        b0.a.g(faceDetectionParser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        return scopeProvider;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Bundle buildResponse(Object obj, Object obj2) {
        Bitmap bitmap = (Bitmap) obj;
        MlFaceDetectionResult zaldaLiaDetectionResult = (MlFaceDetectionResult) obj2;
        b0.a.g(bitmap, "params");
        b0.a.g(zaldaLiaDetectionResult, "result");
        Bundle bundleOf = BundleKt.bundleOf();
        bundleOf.putParcelableArrayList("recognized_faces", zaldaLiaDetectionResult.getFaces());
        return bundleOf;
    }

    @Override // app.messaging.MessengerService
    public final String getIntentAction() {
        return "com.motorola.aiservice.FACE_DETECTION";
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(int i, Object obj, d_2 continuation) {
        Bitmap bitmap = (Bitmap) obj;
        // Only request code 1 is served; code 2, for example, throws IllegalArgumentException
        // before the Bitmap reaches the detector.
        if (i != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        return this.faceDetector.detectFaces(bitmap, continuation);
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Bitmap bitmap = (Bitmap) bundle.getParcelable("image");
        if (bitmap != null) {
            return bitmap;
        }
        // A request Bundle with no "image" entry, or a null one, fails here rather than during
        // detection.
        throw new IllegalArgumentException("Parameters are not valid");
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(int i) {
        return FeatureType.ML_FACE_DETECTION;
    }
}
