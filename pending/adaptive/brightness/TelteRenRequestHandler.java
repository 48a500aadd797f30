package adaptive.brightness;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;

import app.models.config.FeatureType;

import com.motorola.aiservices.controller.telteren.model.TelteRenParams;
import com.motorola.aiservices.controller.telteren.model.TelteRenParser;
import com.motorola.aiservices.controller.telteren.model.TelteRenResult;

import oe.g_2;

import scope.ScopeProvider;

import app.coroutines.d_2;

/**
 * Serves adaptive brightness requests under the intent action below and answers each with the
 * computed nits.
 */
public final class TelteRenRequestHandler extends SecureMessageHandler {
    public final TelteRenUseCase telteRen;
    public final TelteRenParser parser;

    public TelteRenRequestHandler(TelteRenUseCase telteRen, TelteRenParser parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        this.telteRen = telteRen;
        this.parser = parser;
    }

    @Override
    public final Bundle buildResponse(Object params, Object result) {
        TelteRenResult telteRenResult = (TelteRenResult) result;
        // The response holds a single "nits" entry, so callers must read it by that key.
        return BundleKt.bundleOf(new g_2("nits", telteRenResult.getNits()));
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.ADAPTIVE_BRIGHTNESS";
    }

    @Override
    public final Object handleRequest(int requestType, Object request, d_2 continuation) {
        TelteRenParams telteRenParams = (TelteRenParams) request;
        // Only request type 1 is supported. Unlike the config handler, any other type throws
        // instead of returning an empty result.
        if (requestType == 1) {
            return this.telteRen.applyBrightness(telteRenParams, continuation);
        }
        throw new IllegalArgumentException("Invalid request");
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        return this.parser.parse(bundle);
    }

    @Override
    public final FeatureType resolveUseCase(int requestType) {
        return FeatureType.ADAPTIVE_BRIGHTNESS;
    }
}
