/*
 * Serves smile-detection requests. parseParams maps a shared-memory image from a Bundle into
 * SmileDetectionParams, handleRequest hands them to SmileDetector.detectSmile, and buildResponse
 * copies the result's smile flag, confidence and face box into a reply Bundle. The Object
 * arguments are cast to these concrete types, so a mismatched object fails with
 * ClassCastException.
 */
package app.smile4;

import app.messaging.SecureMessageHandler;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.core.os.BundleKt;

import java.nio.ByteBuffer;

import app.smile5.TorriNorMapper;
import app.smile5.SmileDetectionParams;
import app.smile5.SmileDetectionResult;

import app.models.config.FeatureType;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import scope.ScopeProvider;

public final class SmileDetectionService extends SecureMessageHandler {
    public final SmileDetector detector;
    public final TorriNorMapper parser;

    public SmileDetectionService(SmileDetector smileDetection, TorriNorMapper torriNorMapper, ScopeProvider scopeProvider) {
        super(scopeProvider);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smileDetection, "smileDetection");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(torriNorMapper, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        this.detector = smileDetection;
        this.parser = torriNorMapper;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Bundle buildResponse(Object params, Object result) {
        SmileDetectionParams smileDetectionParams = (SmileDetectionParams) params;
        SmileDetectionResult smileDetectionResult = (SmileDetectionResult) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smileDetectionParams, "params");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(smileDetectionResult, "result");
        // Six keys are written: smiling, confidence and the face box as face_left, face_top,
        // face_width and face_height. The params are checked but unused.
        return BundleKt.bundleOf(new Pair("smiling", smileDetectionResult.smiling), new Pair("confidence", smileDetectionResult.confidence), new Pair("face_left", smileDetectionResult.faceLeft), new Pair("face_top", smileDetectionResult.faceTop), new Pair("face_width", smileDetectionResult.faceWidth), new Pair("face_height", smileDetectionResult.faceHeight));
    }

    @Override // app.messaging.SecureMessageHandler
    public final String getIntentAction() {
        return "com.motorola.aiservice.SMILE_DETECTION";
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(int requestCode, Object params, Continuation continuation) {
        SmileDetectionParams smileDetectionParams = (SmileDetectionParams) params;
        // Only request code 1 is served; any other code throws IllegalArgumentException.
        if (requestCode == 1) {
            return this.detector.detectSmile(smileDetectionParams, continuation);
        }
        throw new IllegalArgumentException("Invalid request");
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Parcelable parcelable = bundle.getParcelable("image");
        // Anything other than a SharedMemory under "image", including no entry, becomes null and
        // is rejected.
        SharedMemory sharedMemory = parcelable instanceof SharedMemory ? (SharedMemory) parcelable : null;
        if (sharedMemory == null) {
            throw new IllegalArgumentException("Invalid image parameter");
        }
        ByteBuffer map;
        try {
            // The whole region is mapped read-only; unlike the drawing service, this method does
            // not close the SharedMemory.
            map = sharedMemory.map(OsConstants.PROT_READ, 0, sharedMemory.getSize());
        } catch (ErrnoException e) {
            // The base's parseParams declares no checked exception: the mapping error goes on unchecked.
            throw new IllegalStateException(e);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "imageParam.map(OsConstan\u2026READ, 0, imageParam.size)");
        return new SmileDetectionParams(map);
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(int requestCode) {
        return FeatureType.SMILE_DETECTION;
    }
}
