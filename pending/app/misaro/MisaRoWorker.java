/*
 * Handles the MisaRo use case: execute resolves the current model through createDataSource, runs
 * it only if it is a MisaRoEngine, and wraps the bitmap it returns in a MisaRoResult. When no
 * engine is found or it returns null, a fresh 512 by 512 RGB_565 bitmap is returned instead, so
 * execute always yields a result. invalidate resolves the model the same way and releases it.
 */
package app.misaro;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import android.graphics.Bitmap;
import app.binding.BindingHelpers;
import app.features.FeatureKey;
import app.belvovo.ModelRouter;
import koinmodules.KoinModuleRegistry;
import app.coroutines.d_2;

public final class MisaRoWorker extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public MisaRoWorker(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // Passes 2 to the superclass, the same value createDataSource hands to mapper.keyFor.
        super(2, watchdog, mapper);

        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");

        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object obj, d_2 continuation) {
        // Input of any other type fails here with a ClassCastException.
        MisaRoParams params = (MisaRoParams) obj;

        MisaRoModel model = createDataSource();
        MisaRoEngine engine = model instanceof MisaRoEngine ? (MisaRoEngine) model : null;

        Bitmap bitmap = engine != null ? engine.performMisaRo(params.contentImage, params.referenceImage) : null;

        if (bitmap != null) {
            return new MisaRoResult(bitmap);
        }

        // Fallback when no style transfer engine produced an image
        Bitmap result = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);

        b0.a.f(result, "createBitmap(DEFAULT_WID\u2026T, Bitmap.Config.RGB_565)");

        return new MisaRoResult(result);
    }

    @Override
    public final MisaRoModel createDataSource() {
        FeatureKey key = this.mapper.keyFor(2);
        return this.provider.findDataSource(key);
    }

    @Override
    public final void invalidate() {
        MisaRoModel model = createDataSource();
        MisaRoEngine engine = model instanceof MisaRoEngine ? (MisaRoEngine) model : null;

        if (engine != null) {
            engine.release();
        }
    }
}
