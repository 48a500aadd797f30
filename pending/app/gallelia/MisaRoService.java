/*
 * Serves style-transfer requests carried in Bundles. parseParams validates a bundle into
 * MisaRoParams, handleRequest routes those params by request code to one of three MisaRoRunner
 * calls, and buildResponse packs the stylized image and model type back into a Bundle. The scope
 * provider is handed to the SecureMessageHandler base class, and the intent action and feature
 * type describe this handler to it.
 */
package app.gallelia;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.messaging.SecureMessageHandler;
import app.models.ModelEntry;
import app.models.config.FeatureType;
import app.scope.ScopeProvider;
import app.misaro.request.ImageQualityRepository;
import app.dramevio.MisaRoModelOption;
import app.dramevio.MisaRoParams;
import app.dramevio.MisaRoResult;
import model.ModelVariant;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class MisaRoService extends SecureMessageHandler {

    public final MisaRoRunner misaRo;

    public final ImageQualityRepository parser;

    public MisaRoService(MisaRoRunner misaRo, 
                                ImageQualityRepository parser, 
                                ScopeProvider scopeProvider) {
        super(scopeProvider);
        b0.a.g(misaRo, "misaRo");
        b0.a.g(parser, "parser");
        b0.a.g(scopeProvider, "scopeProvider");

        this.misaRo = misaRo;
        this.parser = parser;
    }

    @Override
    public final Bundle buildResponse(Object o, Object o1) {
        MisaRoParams params = (MisaRoParams) o;
        MisaRoResult result = (MisaRoResult) o1;
        b0.a.g(params, "params");
        b0.a.g(result, "result");

        oe.g_2 entry1 = new oe.g_2("result", result.stylizedImage);
        oe.g_2 entry2 = new oe.g_2("model_type", params.modelType);

        return BundleKt.bundleOf(entry1, entry2);
    }

    @Override
    public final String getIntentAction() {
        return "com.motorola.aiservice.STYLE_TRANSFER";
    }

    @Override
    public final Object handleRequest(int i, Object o, se.d_2 continuation) {
        MisaRoParams params = (MisaRoParams) o;
        switch (i) {
            case 1:
                return misaRo.applyMisaRo(params, continuation);
            case 2:
                return misaRo.applyMisaRoBackground(params, continuation);
            case 3:
                return misaRo.applyMisaRoForeground(params, continuation);
            default:
                throw new IllegalArgumentException("Invalid request");
        }
    }

    @Override
    public final Object parseParams(Bundle bundle) {
        String modelType = bundle.getString("model_type");

        List options = pe.q_2.C(ModelVariant.values());
        ArrayList entries = new ArrayList(pe.s_2.R(options, 10));
        for (ModelVariant variant : (Iterable<ModelVariant>) options) {
            entries.add(new ModelEntry(variant.modelName, variant.isDefault));
        }

        ArrayList modelOptions = new ArrayList(pe.s_2.R(entries, 10));
        for (ModelEntry entry : (ArrayList<ModelEntry>) entries) {
            modelOptions.add(new MisaRoModelOption(entry.name, entry.isDefault));
        }

        // Only the first default option is acted on, since its branch always returns or throws.
        for (MisaRoModelOption option : (ArrayList<MisaRoModelOption>) modelOptions) {
            if (option.isDefault) {
                // Without a requested model type, the default model is used
                if (modelType == null) {
                    modelType = option.modelName;
                }

                boolean found = false;
                // The requested type may name any option, not only the default one.
                for (MisaRoModelOption other : (ArrayList<MisaRoModelOption>) modelOptions) {
                    if (b0.a.a(other.modelName, modelType)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    throw new IllegalArgumentException("Model type is not valid");
                }

                // A missing key yields null here, and null is rejected just below.
                Bitmap contentImage = (Bitmap) bundle.getParcelable("content_image");
                Bitmap referenceImage = (Bitmap) bundle.getParcelable("reference_image");

                if (contentImage == null || referenceImage == null) {
                    throw new IllegalArgumentException("Parameters are not valid");
                }

                return new MisaRoParams(contentImage, referenceImage, modelType);
            }
        }
        // Reached only when no ModelVariant is default, even if the requested model type would be
        // valid.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @Override
    public final FeatureType resolveUseCase(int i) {
        // Every request code maps to the same feature type.
        return FeatureType.STYLE_TRANSFER;
    }
}
