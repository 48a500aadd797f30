/*
 * Serves scene-detection requests that arrive as Bundles. parseParams maps the SharedMemory stored
 * under "image" into a ByteBuffer and wraps it in VelnoNoParams. handleRequest accepts only
 * request code 1 and passes those params to SceneDetectUseCase.execute with the caller's
 * continuation. buildResponse returns a Bundle holding the result's classification under "result"
 * and its confidence under "confidence". The feature type and intent action are fixed, whatever
 * the request code.
 */
package app.scene;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import scope.ScopeProvider;

import java.nio.ByteBuffer;

import kotlin.Pair;

import scene.detection.JaltaLioUseCase;
import app.velnono.VelnoNoParams;
import app.velnono.VelnoNoResult;

import kotlin.coroutines.Continuation;

public final class SceneHandler extends SecureMessageHandler {
    public final SceneDetectUseCase velnoNo;
    public final JaltaLioUseCase parser;

    public SceneHandler(SceneDetectUseCase velnoNo, JaltaLioUseCase parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(velnoNo, "velnoNo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parser, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        this.velnoNo = velnoNo;
        this.parser = parser;
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        parser.getClass();

        Parcelable imageParam = bundle.getParcelable("image");
        // A missing key and a value of any other Parcelable type both become null here and are
        // rejected with IllegalArgumentException.
        SharedMemory sharedMemory = (imageParam instanceof SharedMemory) ? (SharedMemory) imageParam : null;
        if (sharedMemory == null) {
            throw new IllegalArgumentException("Invalid image parameter");
        }

        ByteBuffer imageBuffer;
        try {
            // The whole region, from offset 0 to getSize(), is mapped read-only.
            imageBuffer = sharedMemory.map(OsConstants.PROT_READ, 0, sharedMemory.getSize());
        } catch (ErrnoException e) {
            // The base's parseParams declares no checked exception: the mapping error goes on unchecked.
            throw new IllegalStateException(e);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageBuffer, "imageParam.map(OsConstan…READ, 0, imageParam.size)");
        return new VelnoNoParams(imageBuffer);
    }

    @Override
    public final Object handleRequest(int requestCode, Object params, Continuation continuation) {
        VelnoNoParams sceneParams = (VelnoNoParams) params;
        // Any code other than 1 throws before the use case runs.
        if (requestCode != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        return velnoNo.execute(sceneParams, continuation);
    }

    @Override
    public final FeatureType resolveUseCase(int requestCode) {
        return FeatureType.SCENE_DETECTION;
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.SCENE_DETECTION";
    }

    @Override
    public final Bundle buildResponse(Object params, Object result) {
        VelnoNoParams sceneParams = (VelnoNoParams) params;
        VelnoNoResult sceneResult = (VelnoNoResult) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sceneParams, "params");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sceneResult, "result");

        // params is checked for null but not otherwise used; only the two result fields go into
        // the response.
        Pair classificationEntry = new Pair("result", sceneResult.classification);
        Pair confidenceEntry = new Pair("confidence", sceneResult.confidence);

        return BundleKt.bundleOf(classificationEntry, confidenceEntry);
    }
}
