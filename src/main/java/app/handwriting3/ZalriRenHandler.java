/*
 * Fills in the SecureMessageHandler hooks for handwriting math: the injected parser turns the
 * bundle into parameters, every request code maps to FeatureType.HANDWRITING_MATH, only code 1 is
 * forwarded to the engine's recognize with the caller's continuation, and the recognized string is
 * returned in a one-entry bundle. getIntentAction supplies the action string this handler answers
 * to.
 */
package app.handwriting3;

import app.messaging.SecureMessageHandler;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.motorola.aiservices.controller.zalriren.model.ZalriRenParams;
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParser;
import com.motorola.aiservices.controller.zalriren.model.ZalriRenResult;

import app.models.config.FeatureType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import scope.ScopeProvider;
import kotlin.Pair;

/**
 * Handles incoming handwriting-math requests.
 */
public final class ZalriRenHandler extends SecureMessageHandler {

    public final ZalriRenParser parser;

    public final ZalriRenService engine;

    public ZalriRenHandler(
            ZalriRenService zalriRen, ZalriRenParser parser,
            ScopeProvider scopeProvider) {

        // Java requires the super call first, so the scope provider reaches the base class before
        // the null checks below run.
        super(scopeProvider);

        Intrinsics.checkNotNullParameter(
                zalriRen, "zalriRen"
        );

        Intrinsics.checkNotNullParameter(
                parser, "parser"
        );

        Intrinsics.checkNotNullParameter(
                scopeProvider, "scopeProvider");

        this.engine = zalriRen;
        this.parser = parser;
    }


    @Override // app.messaging.SecureMessageHandler
    public final Object parseParams(Bundle bundle) {
        // Parsing is left to the injected parser. handleRequest casts its output to
        // ZalriRenParams.
        return this.parser.parse(bundle);
    }

    @Override // app.messaging.SecureMessageHandler
    public final FeatureType resolveUseCase(
        int code
    ) {
        // The code is ignored, so any code, valid or not, resolves to the same feature.
        return FeatureType.HANDWRITING_MATH;
    }

    @Override // app.messaging.SecureMessageHandler
    public final Object handleRequest(
            int code, Object params, Continuation continuation
    ) {
        // Any code other than 1 throws here, before the engine is touched or params is cast.
        if (code != 1) {
            throw new IllegalArgumentException("Invalid request");
        }
        // The cast fails with ClassCastException if the parser produced anything but
        // ZalriRenParams; recognize's return value is handed back as is.
        return this.engine.recognize(
            (ZalriRenParams) params, continuation
        );
    }

    @Override // app.messaging.SecureMessageHandler

    public final Bundle buildResponse(
            Object params, Object result) {

        Intrinsics.checkNotNullParameter(
                params, "params"
        );
        Intrinsics.checkNotNullParameter(
                result, "result"
        );

        // The result must be a ZalriRenResult. Only its string is sent back, under the key
        // "result".
        String strResult =
                ((ZalriRenResult) result).getResult();

        return BundleKt.bundleOf(new Pair[]{
                new Pair("result", strResult),
        });
    }

    @Override // app.messaging.SecureMessageHandler
    public final String getIntentAction() {
        return "com.motorola.aiservice.HANDWRITING_MATH";
    }
}
