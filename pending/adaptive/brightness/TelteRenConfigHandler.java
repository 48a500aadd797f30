package adaptive.brightness;

import android.os.Bundle;

import app.models.config.FeatureType;

import com.motorola.aiservices.controller.telteren.model.TelteRenConfigParams;
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult;
import com.motorola.aiservices.controller.telteren.model.TelteRenParser;
import com.motorola.aiservices.controller.config.ConfigHandler;

import java.util.ArrayList;

import scope.ScopeProvider;

import app.coroutines.d_2;

/**
 * Handles adaptive brightness config requests, turning a Bundle into params and routing them to
 * the use case.
 */
public final class TelteRenConfigHandler extends ConfigHandler {
    public final TelteRenUseCase telteRen;
    public final TelteRenParser parser;

    public TelteRenConfigHandler(TelteRenUseCase telteRen, TelteRenParser parser, ScopeProvider scopeProvider) {
        super(scopeProvider);
        this.telteRen = telteRen;
        this.parser = parser;
    }

    @Override
    public final Object handleConfigRequest(int requestType, Object request, d_2 continuation) {
        // Expects the object produced by parseParams. Any other type throws ClassCastException.
        TelteRenConfigParams telteRenConfigParams = (TelteRenConfigParams) request;
        // Only request type 401 is handled; any other gets an empty result.
        if (requestType == 401) {
            // The use case's suspend result is passed straight back through the continuation.
            return this.telteRen.setConfig(telteRenConfigParams, continuation);
        }
        // Answers with an empty list at once, without suspending or touching the use case.
        return new TelteRenConfigResult(new ArrayList<>());
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        return this.parser.parseConfig(bundle);
    }

    @Override
    public final FeatureType getUseCase() {
        return FeatureType.ADAPTIVE_BRIGHTNESS;
    }
}
