package app.scene;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import app.scope.ScopeProvider;

import java.nio.ByteBuffer;

import oe.g_2;

import scene.detection.JaltaLioUseCase;
import scene.detection.VelnoNoParams;
import scene.detection.VelnoNoResult;

import app.coroutines.d_2;

public final class SceneHandler extends SecureMessageHandler {
    public final SceneDetectUseCase velnoNo;
    public final JaltaLioUseCase parser;

    public SceneHandler(SceneDetectUseCase velnoNo, JaltaLioUseCase parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(velnoNo, "velnoNo");
        b0.a.g(parser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.velnoNo = velnoNo;
        this.parser = parser;
    }

    @Override
    public final Object parseParams(Bundle bundle) throws ErrnoException {
        // parser is only dereferenced here; the bundle is parsed inline below.
        parser.getClass();

        Parcelable imageParam = bundle.getParcelable("image");
        SharedMemory sharedMemory = (imageParam instanceof SharedMemory) ? (SharedMemory) imageParam : null;
        if (sharedMemory == null) {
            throw new IllegalArgumentException("Invalid image parameter");
        }

        // Offset 0 with getSize() covers the full region, and PROT_READ makes the buffer
        // read-only.
        ByteBuffer imageBuffer = sharedMemory.map(OsConstants.PROT_READ, 0, sharedMemory.getSize());
        b0.a.f(imageBuffer, "imageParam.map(OsConstan…READ, 0, imageParam.size)");
        return new VelnoNoParams(imageBuffer);
    }

    @Override
    public final Object handleRequest(int requestCode, Object params, d_2 continuation) {
        VelnoNoParams sceneParams = (VelnoNoParams) params;
        // Only code 1 runs detection.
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
        b0.a.g(sceneParams, "params");
        b0.a.g(sceneResult, "result");

        // The reply has two keys: "result" for the classification and "confidence".
        g_2 classificationEntry = new g_2("result", sceneResult.classification);
        g_2 confidenceEntry = new g_2("confidence", sceneResult.confidence);

        return BundleKt.bundleOf(classificationEntry, confidenceEntry);
    }
}
