/*
 * Serves brightness requests through the SecureMessageHandler flow. parseParams turns the incoming
 * Bundle into BrightnessParams with the injected parser. handleRequest hands those params to the
 * controller's suspending adjustBrightness for use case 1. buildResponse packs the result's image
 * into a Bundle under the key "result". Every request type resolves to the BRIGHTNESS feature, and
 * the handler answers the intent action that getIntentAction returns.
 */
package app.brightness;

import app.messaging.SecureMessageHandler;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.models.config.FeatureType;

import com.motorola.aiservices.controller.brightness.model.BrightnessParams;
import com.motorola.aiservices.controller.brightness.model.BrightnessParser;
import com.motorola.aiservices.controller.brightness.model.BrightnessResult;

import app.coroutines.Continuation;

import checks.Intrinsics;

import scope.ScopeProvider;

import tuples.BundleEntry;

public final class BrightnessHandler extends SecureMessageHandler {
    public final BrightnessController brightnessEffect;
    public final BrightnessParser parser;

    public BrightnessHandler(BrightnessController brightnessEffect, BrightnessParser parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        Intrinsics.checkParameterNotNull(brightnessEffect, "brightnessEffect");
        Intrinsics.checkParameterNotNull(parser, "parser");
        Intrinsics.checkParameterNotNull(scopeProvider, "scopeProvider");
        this.brightnessEffect = brightnessEffect;
        this.parser = parser;
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.BRIGHTNESS";
    }

    @Override
    public final Bundle buildResponse(Object rawParams, Object rawResult) {
        BrightnessParams params = (BrightnessParams) rawParams;
        BrightnessResult result = (BrightnessResult) rawResult;
        Intrinsics.checkParameterNotNull(params, "params");
        Intrinsics.checkParameterNotNull(result, "result");
        // Only the image goes into the response; params is null-checked but not otherwise read.
        return BundleKt.bundleOf(new BundleEntry("result", result.getImage()));
    }

    @Override
    public final Object handleRequest(int useCaseId, Object rawParams, Continuation continuation) {
        BrightnessParams params = (BrightnessParams) rawParams;
        // Use case 1 is the only one accepted; any other id throws IllegalArgumentException
        // instead of returning.
        if (useCaseId == 1) {
            // Whatever adjustBrightness returns is passed through as is, with the caller's
            // continuation handed on unchanged.
            return brightnessEffect.adjustBrightness(params, continuation);
        }
        throw new IllegalArgumentException("Invalid request");
    }

    @Override
    public final Object parseParams(Bundle b) {
        return parser.parse(b);
    }

    @Override
    public final FeatureType resolveUseCase(int requestType) {
        // requestType is ignored, so every request maps to FeatureType.BRIGHTNESS.
        return FeatureType.BRIGHTNESS;
    }

}
