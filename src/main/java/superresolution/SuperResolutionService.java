/*
 * Answers super resolution requests through SecureMessageHandler. parseParams wraps the Bitmap
 * stored under "input_image" in SuperResolutionParams. handleRequest serves only request code 1
 * and passes those params, with the caller's continuation, to SuperResolutionProcessor.process.
 * buildResponse turns the resulting SuperResolutionResult into a Bundle holding the output, its
 * height and its width. Every request code resolves to the same feature type.
 */
package superresolution;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import kotlin.Pair;
import scope.ScopeProvider;
import kotlin.coroutines.Continuation;
import superresolution2.ObjectExtractionModel;
import superresolution2.SuperResolutionParams;
import superresolution2.SuperResolutionResult;

public final class SuperResolutionService extends SecureMessageHandler {
    public final SuperResolutionProcessor superResolver;
    public final ObjectExtractionModel parser;

    public SuperResolutionService(SuperResolutionProcessor superResolutionProcessor, ObjectExtractionModel objectExtractionModel, ScopeProvider scopeProvider) {
        // Validation runs in a static helper because the super call must come first.
        // checkNotNullParameter throws on any null argument, and the helper returns the scope
        // provider for the parent constructor.
        super(validateArguments(superResolutionProcessor, objectExtractionModel, scopeProvider));
        this.superResolver = superResolutionProcessor;
        this.parser = objectExtractionModel;
    }

    private static ScopeProvider validateArguments(SuperResolutionProcessor superResolutionProcessor, ObjectExtractionModel objectExtractionModel, ScopeProvider scopeProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superResolutionProcessor, "superResolution");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectExtractionModel, "parser");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        return scopeProvider;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Bundle buildResponse(Object params, Object result) {
        SuperResolutionParams superResolutionParams = (SuperResolutionParams) params;
        SuperResolutionResult superResolutionResult = (SuperResolutionResult) result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superResolutionParams, "params");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(superResolutionResult, "result");
        // bundleOf stores each Pair's value under its key. The reply therefore carries the output
        // and both of its dimensions as three separate entries.
        Pair outputImage = new Pair("output_image", superResolutionResult.output);
        return BundleKt.bundleOf(outputImage, new Pair("output_height", superResolutionResult.outputHeight), new Pair("output_width", superResolutionResult.outputWidth));
    }

    @Override // app.messaging.MessengerService
    public final String getIntentAction() {
        return "com.motorola.aiservice.SUPER_RESOLUTION";
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(int what, Object params, Continuation continuation) {
        SuperResolutionParams superResolutionParams = (SuperResolutionParams) params;
        // Any code other than 1 throws before process runs; what = 0, for example, fails with
        // "Invalid request".
        if (what != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        return this.superResolver.process(superResolutionParams, continuation);
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Bitmap bitmap = (Bitmap) bundle.getParcelable("input_image");
        if (bitmap != null) {
            return new SuperResolutionParams(bitmap);
        }
        // A missing or null input_image entry ends the request here with IllegalArgumentException.
        throw new IllegalArgumentException("Parameters are not valid");
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(int what) {
        return FeatureType.SUPER_RESOLUTION;
    }
}
