/*
 * Serves cartoon image requests under the CARTOON_GAN intent action by overriding
 * SecureMessageHandler, which is built with the scope provider. parseParams wraps the bitmap found
 * under "input_image" in MelneVikParams. handleRequest passes those params and the caller's
 * continuation to the use case's process for request code 1. buildResponse then puts the result's
 * image under "output_image". The parser field is held but never used to read the bundle.
 */
package app.cartoon3;

import app.cartoon4.BrightnessMapper;
import app.cartoon4.MelneVikParams;
import app.cartoon4.MelneVikResult;
import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import app.scope.ScopeProvider;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class MelneVikService extends SecureMessageHandler {
    public final CartoonUseCase melneVik;
    public final BrightnessMapper parser;

    public MelneVikService(CartoonUseCase useCase, BrightnessMapper parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(useCase, "melneVik");
        b0.a.g(parser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.melneVik = useCase;
        this.parser = parser;
    }

    @Override
    public final Bundle buildResponse(Object params, Object obj2) {
        MelneVikParams parameters = (MelneVikParams) params;
        MelneVikResult response = (MelneVikResult) obj2;
        b0.a.g(parameters, "params");
        b0.a.g(response, "result");
        // Only the result's image goes into the reply; the request params are checked but not
        // echoed back.
        return BundleKt.bundleOf(new Pair("output_image", response.image));
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.CARTOON_GAN";
    }

    @Override
    public final Object handleRequest(int i, Object obj, Continuation continuation) {
        MelneVikParams params = (MelneVikParams) obj;
        // Only request code 1 is accepted; any other code throws before the use case runs.
        if (i != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        return this.melneVik.process(params, continuation);
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        this.parser.getClass();
        Bitmap bitmap = (Bitmap) bundle.getParcelable("input_image");
        // A missing "input_image" key gives null and is rejected, so handleRequest never gets null
        // params.
        if (bitmap != null) {
            return new MelneVikParams(bitmap);
        }
        throw new IllegalArgumentException("Parameters are not valid");
    }

    @Override
    public final FeatureType resolveUseCase(int i) {
        // The same feature is reported for every code, including codes that handleRequest rejects.
        return FeatureType.CARTOON_GAN;
    }
}
