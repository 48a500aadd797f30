/*
 * Serves shadow removal requests under the SHADOW_REMOVAL intent action by overriding
 * SecureMessageHandler, which is built with the scope provider. parseParams returns the raw bitmap
 * under "image" with no wrapper type. handleRequest sends that bitmap to the processor held by
 * ShadowRemovalUseCase for request code 1. buildResponse returns the resulting bitmap under
 * "result".
 */
package app.shadow;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import scope.ScopeProvider;
import app.shadowparser.ImageParser;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowRemovalService extends SecureMessageHandler {
    public final ImageParser parser;
    public final ShadowRemovalUseCase shadowRemoval;

    public ShadowRemovalService(ShadowRemovalUseCase useCase, ImageParser imageParser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        Intrinsics.checkNotNullParameter(useCase, "shadowRemoval");
        Intrinsics.checkNotNullParameter(imageParser, "parser");
        Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        this.shadowRemoval = useCase;
        this.parser = imageParser;
    }

    @Override
    public final Bundle buildResponse(Object params, Object request) {
        // Here params is the input bitmap itself, because parseParams returns it unwrapped; only
        // the result bitmap is put in the reply.
        Bitmap inputImage = (Bitmap) params;
        Bitmap maskBitmap = (Bitmap) request;
        Intrinsics.checkNotNullParameter(inputImage, "params");
        Intrinsics.checkNotNullParameter(maskBitmap, "result");
        return BundleKt.bundleOf(new Pair("result", maskBitmap));
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.SHADOW_REMOVAL";
    }

    @Override
    public final Object handleRequest(int requestCode, Object params, Continuation continuation) {
        Bitmap params2 = (Bitmap) params;
        // Any request code other than 1 throws before the processor is called.
        if (requestCode != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        // Calls the processor's train directly through the use case's public field; the
        // continuation lets the call suspend.
        return this.shadowRemoval.applyShadowRemoval.train(params2, continuation);
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Bitmap bitmap = (Bitmap) bundle.getParcelable("image");
        // A missing "image" key gives null, which is rejected with IllegalArgumentException.
        if (bitmap != null) {
            return bitmap;
        }
        throw new IllegalArgumentException("Parameters are not valid");
    }

    @Override
    public final FeatureType resolveUseCase(int requestCode) {
        // Reports SHADOW_REMOVAL for every code, whatever handleRequest would accept.
        return FeatureType.SHADOW_REMOVAL;
    }
}
