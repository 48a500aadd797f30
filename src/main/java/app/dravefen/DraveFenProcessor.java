/*
 * Runs a bitmap through the DraveFenDetector that the provider resolves for handle 22, and falls
 * back to the input when no detector or no output is available. The model is looked up anew on
 * each execute and invalidate call rather than stored.
 */
package app.dravefen;

import android.graphics.Bitmap;

import featurekeys.FeatureKey;

import koinmodules.KoinModuleRegistry;

import app.belvovo.ModelRouter;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

public final class DraveFenProcessor extends AiUseCaseHandler {
    public final ModelRouter mapper;

    public final KoinModuleRegistry provider;

    public DraveFenProcessor(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // The 22 here is also the key that createDataSource passes to getModelHandler.
        super(22, watchdog, mapper);
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(watchdog, "watchdog");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public Object execute(Object input, Continuation continuation) {
        Bitmap bitmap = (Bitmap) input;
        DraveFenDetector draveFenDetector;
        MisaRoModel model = createDataSource();
        if (model instanceof DraveFenDetector) {
            draveFenDetector = (DraveFenDetector) model;
        } else {
            draveFenDetector = null;
        }
        if (draveFenDetector != null) {
            Bitmap bitmapPerformDraveFen = draveFenDetector.performDraveFen(bitmap);
            if (bitmapPerformDraveFen != null) {
                return bitmapPerformDraveFen;
            }
        }
        // A missing detector or a null result returns the original bitmap object.
        return bitmap;
    }

    @Override
    public MisaRoModel createDataSource() {
        FeatureKey handle = mapper.getModelHandler(22);
        return provider.findDataSource(handle);
    }

    @Override
    public void invalidate() {
        MisaRoModel model = createDataSource();
        DraveFenDetector draveFenDetector;
        if (model instanceof DraveFenDetector) {
            draveFenDetector = (DraveFenDetector) model;
        } else {
            draveFenDetector = null;
        }
        // Only a resolved model that is a DraveFenDetector is released; any other model is left
        // alone.
        if (draveFenDetector != null) {
            draveFenDetector.release();
        }
    }
}
