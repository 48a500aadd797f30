/*
 * Serves blur requests that arrive as Bundles. parseParams hands the Bundle to the injected
 * BlurParser. handleRequest accepts only request code 1 and passes the resulting BlurParams to
 * BlurEffect.apply with the caller's continuation. buildResponse packs the BlurResult's image into
 * a Bundle under the key "result". The feature type and intent action are fixed, whatever the
 * request code.
 */
package app.blur2;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;
import app.scope.ScopeProvider;

import com.motorola.aiservices.controller.blur.model.BlurParams;
import com.motorola.aiservices.controller.blur.model.BlurParser;
import com.motorola.aiservices.controller.blur.model.BlurResult;

import oe.g_2;

import app.coroutines.d_2;

public final class BlurHandler extends SecureMessageHandler {
    public final BlurEffect blurEffect;
    public final BlurParser parser;

    public BlurHandler(BlurEffect blurEffect, BlurParser parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(blurEffect, "blurEffect");
        b0.a.g(parser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.blurEffect = blurEffect;
        this.parser = parser;
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        return parser.parse(bundle);
    }

    @Override
    public final Object handleRequest(int requestCode, Object params, d_2 continuation) {
        BlurParams blurParams = (BlurParams) params;
        // Any code other than 1 throws before the effect runs, so code 1 is the only blur request.
        if (requestCode != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        return blurEffect.apply(blurParams, continuation);
    }

    @Override
    public final FeatureType resolveUseCase(int requestCode) {
        return FeatureType.BLUR;
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.BLUR";
    }

    @Override
    public final Bundle buildResponse(Object params, Object result) {
        BlurParams blurParams = (BlurParams) params;
        BlurResult blurResult = (BlurResult) result;
        b0.a.g(blurParams, "params");
        b0.a.g(blurResult, "result");
        // Only the image goes into the response; params is checked but not otherwise used.
        return BundleKt.bundleOf(new g_2("result", blurResult.getImage()));
    }
}
