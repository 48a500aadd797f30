/*
 * Serves drawing-classification requests. parseParams reads a shared-memory image and an output
 * size from a Bundle into DrawingClassificationParams. handleRequest hands those params to
 * DrawingClassifier.classify, and buildResponse packs the prediction into a reply Bundle. The
 * Object arguments are cast to these concrete types, so a mismatched object fails with
 * ClassCastException.
 */
package app.drawing2;

import app.messaging.SecureMessageHandler;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.core.os.BundleKt;

import java.nio.ByteBuffer;

import app.drawing3.DrawingClassificationParams;
import app.drawing3.DrawingClassificationResult;
import app.drawing3.WrinkleRemovalMapper;

import app.models.config.FeatureType;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import scope.ScopeProvider;

public final class DrawingClassificationService extends SecureMessageHandler {
    public final DrawingClassifier classifier;
    public final WrinkleRemovalMapper parser;

    public DrawingClassificationService(DrawingClassifier drawingClassification, WrinkleRemovalMapper wrinkleRemovalMapper, ScopeProvider scopeProvider) {
        super(scopeProvider);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawingClassification, "drawingClassification");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(wrinkleRemovalMapper, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        this.classifier = drawingClassification;
        this.parser = wrinkleRemovalMapper;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Bundle buildResponse(Object params, Object result) {
        DrawingClassificationParams drawingClassificationParams = (DrawingClassificationParams) params;
        DrawingClassificationResult drawingClassificationResult = (DrawingClassificationResult) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawingClassificationParams, "params");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawingClassificationResult, "result");
        // Only the prediction is returned, under the key "result"; the params are checked but
        // unused.
        return BundleKt.bundleOf(new Pair("result", drawingClassificationResult.prediction));
    }

    @Override // app.messaging.SecureMessageHandler
    public final String getIntentAction() {
        return "com.motorola.aiservice.DRAWING_CLASSIFICATION";
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(int requestCode, Object params, Continuation continuation) {
        DrawingClassificationParams drawingClassificationParams = (DrawingClassificationParams) params;
        if (requestCode == 1) {
            return this.classifier.classify(drawingClassificationParams, continuation);
        }
        throw new IllegalArgumentException("Invalid request");
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Parcelable parcelable = bundle.getParcelable("image");
        SharedMemory sharedMemory = parcelable instanceof SharedMemory ? (SharedMemory) parcelable : null;
        // A missing "output_size" reads as 0 from getInt.
        int outputSize = bundle.getInt("output_size");
        if (sharedMemory == null) {
            throw new IllegalArgumentException("Invalid image parameter");
        }
        // The shared memory is closed before rejecting a negative size.
        if (outputSize < 0) {
            sharedMemory.close();
            throw new IllegalArgumentException("Invalid output size");
        }
        ByteBuffer map;
        try {
            // The whole region is mapped read-only, and the finally block closes the SharedMemory
            // whether or not mapping succeeds.
            map = sharedMemory.map(OsConstants.PROT_READ, 0, sharedMemory.getSize());
        } catch (ErrnoException e) {
            // The base's parseParams declares no checked exception: the mapping error goes on unchecked.
            throw new IllegalStateException(e);
        } finally {
            sharedMemory.close();
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "imageParam.map(OsConstan\u2026READ, 0, imageParam.size)");
        // Example: output size 5 returns params with 5; 0 returns this params with 1.
        DrawingClassificationParams drawingClassificationParams = new DrawingClassificationParams(map, 1);
        // an output size of 0 falls back to a single result
        return outputSize > 0 ? new DrawingClassificationParams(map, outputSize) : drawingClassificationParams;
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(int requestCode) {
        return FeatureType.DRAWING_CLASSIFICATION;
    }
}
