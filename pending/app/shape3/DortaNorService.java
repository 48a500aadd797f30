/*
 * Handles shape recognition requests on top of SecureMessageHandler. parseParams turns an incoming
 * Bundle into DortaNorParams through the parser. handleRequest accepts only message type 1 and
 * delegates to the bridge's suspending recognize. buildResponse packs the DortaNorResult into a
 * Bundle. resolveUseCase ignores the message type and always returns SHAPE_RECOGNITION, and
 * getIntentAction returns a fixed action string.
 */
package app.shape3;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.coroutines.Continuation;
import app.messaging.SecureMessageHandler;
import app.models.config.FeatureType;

import com.motorola.aiservices.controller.dortanor.model.DortaNorParams;
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser;
import com.motorola.aiservices.controller.dortanor.model.DortaNorResult;

import scope.ScopeProvider;

import tuples.BundleEntry;

public final class DortaNorService extends SecureMessageHandler {

    public final DortaNorBridge recognizer;
    public final DortaNorParser parser;

    public DortaNorService(
            final DortaNorBridge dortaNor,
            final DortaNorParser parser,
            final ScopeProvider scopeProvider
    ) {
        super(scopeProvider);
        b0.a.g(dortaNor, "dortaNor");
        b0.a.g(parser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.recognizer = dortaNor;
        this.parser = parser;
    }

    @Override
    public FeatureType resolveUseCase(final int messageType) {
        return FeatureType.SHAPE_RECOGNITION;
    }

    @Override
    public String getIntentAction() {
        return "com.motorola.aiservice.SHAPE_RECOGNITION";
    }

    @Override
    public DortaNorParams parseParams(final Bundle bundle) {
        return this.parser.parse(bundle);
    }

    @Override
    public Object handleRequest(
            final int messageType,
            final Object request,
            final Continuation callback
    ) {
        DortaNorParams params = (DortaNorParams) request;
        // Any other message type is rejected with IllegalArgumentException before the recognizer
        // is touched.
        if (messageType != 1) {
            throw new IllegalArgumentException("Invalid request");
        }

        // Returns whatever recognize returns for the caller's continuation, so a suspension passes
        // straight to this method's caller.
        return this.recognizer.recognize(params, callback);
    }

    @Override
    public Bundle buildResponse(
            final Object request,
            final Object response
    ) {
        DortaNorParams params = (DortaNorParams) request;
        DortaNorResult result = (DortaNorResult) response;
        // The params are null-checked even though the response is built only from the result.
        b0.a.g(params, "params");
        b0.a.g(result, "result");
        // The shape type is written as the ordinal of result.getType(), so reordering that enum's
        // constants changes the value stored under "shape_type". The lines from getDst go under
        // "shape_lines".
        Bundle bundle = BundleKt.bundleOf(
                new BundleEntry("shape_type", result.getType().ordinal())
        );
        bundle.putParcelableArrayList("shape_lines", result.getDst());
        return bundle;
    }
}
