/*
 * Handles text-recognition requests under the TEXT_RECOGNITION intent action. parseParams reads an
 * image bitmap, a rotation and a language from the request Bundle into MlBradaLiaParams.
 * handleRequest passes those params, for request code 1 only, to ModelUsageIndex.recognize with
 * the supplied continuation. buildResponse turns a result with status 1 into a Bundle of
 * recognized text and blocks; any other status raises ErrorCodeException.
 */
package textrecognition.service;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2;

import app.models.config.FeatureType;

import ai.model.ErrorCodeException;

import java.util.ArrayList;

import app.messaging.SecureMessageHandler;

import app.mltext.ZalriRenMapper;
import app.mltext.MlBradaLiaParams;
import app.mltext.MlBradaLiaResult;

import oe.g_2;

import scope.ScopeProvider;

import app.coroutines.d_2;

public final class TextRecognitionService extends SecureMessageHandler {
    public final ZalriRenMapper parser;
    public final ModelUsageIndex textRecognition;

    public TextRecognitionService(ModelUsageIndex modelUsageIndex, ZalriRenMapper zalriRenMapper, ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(modelUsageIndex, "textRecognition");
        b0.a.g(zalriRenMapper, "parser");
        b0.a.g(scopeProvider, "scopeProvider");
        this.textRecognition = modelUsageIndex;
        this.parser = zalriRenMapper;
    }

    @Override
    public final Bundle buildResponse(Object obj, Object obj2) throws ErrorCodeException {
        MlBradaLiaParams mlBradaLiaParams = (MlBradaLiaParams) obj;
        MlBradaLiaResult mlBradaLiaResult = (MlBradaLiaResult) obj2;
        b0.a.g(mlBradaLiaParams, "params");
        b0.a.g(mlBradaLiaResult, "result");
        // Only status 1 produces a response. Any other status is passed through p2_2.b into the
        // thrown ErrorCodeException.
        if (mlBradaLiaResult.status == 1) {
            Bundle bundleOf = BundleKt.bundleOf(new g_2("recognized_text", mlBradaLiaResult.text));
            ArrayList arrayList = mlBradaLiaResult.textBlocks;
            // recognized_blocks is added only when textBlocks is non-null, so a reader must allow
            // for that key being absent while recognized_text is always present.
            if (arrayList != null) {
                bundleOf.putParcelableArrayList("recognized_blocks", arrayList);
            }
            return bundleOf;
        }
        throw new ErrorCodeException(p2_2.b(mlBradaLiaResult.status));
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.TEXT_RECOGNITION";
    }

    @Override
    public final Object handleRequest(int i, Object obj, d_2 continuation) {
        MlBradaLiaParams mlBradaLiaParams = (MlBradaLiaParams) obj;
        // Only request code 1 is accepted; any other code throws IllegalArgumentException before
        // recognition starts.
        if (i == 1) {
            return this.textRecognition.recognize(mlBradaLiaParams, continuation);
        }
        throw new IllegalArgumentException("Invalid request");
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        // The image is the only required entry. Rotation defaults to 0 when absent, and getString
        // returns null for a missing language, which is passed on as is.
        Bitmap bitmap = (Bitmap) bundle.getParcelable("image");
        if (bitmap == null) {
            throw new IllegalArgumentException("Parameters are not valid");
        }
        int rotation = bundle.getInt("rotation", 0);
        String language = bundle.getString("language");
        return new MlBradaLiaParams(bitmap, language, rotation);
    }

    @Override
    public final FeatureType resolveUseCase(int i) {
        // Every request code maps to the same feature type, whatever the value of i.
        return FeatureType.ML_TEXT_RECOGNITION;
    }
}
