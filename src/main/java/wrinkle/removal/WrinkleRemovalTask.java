/*
 * Runs wrinkle removal for use case 19. execute resolves the model through the mapper and
 * provider, passes it the bitmap and returns the model's result, falling back to the input bitmap.
 * invalidate resolves the model the same way and releases it; nothing is cached between calls.
 */
package wrinkle.removal;

import android.graphics.Bitmap;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import app.belvovo.ModelRouter;
import koinmodules.KoinModuleRegistry;
import featurekeys.FeatureKey;

import kotlin.coroutines.Continuation;

public final class WrinkleRemovalTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public WrinkleRemovalTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // Use case 19 must match the id used in createDataSource.
        super(19, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object o, Continuation continuation) {
        // Any input that is not a Bitmap fails here with a ClassCastException.
        Bitmap modelInput = (Bitmap) o;
        MisaRoModel dataSource = createDataSource();
        WrinkleRemovalDelegate wrinkleRemovalDelegate;
        if (dataSource instanceof WrinkleRemovalDelegate) {
            wrinkleRemovalDelegate = (WrinkleRemovalDelegate) dataSource;
        } else {
            wrinkleRemovalDelegate = null;
        }
        if (wrinkleRemovalDelegate != null) {
            Bitmap result = wrinkleRemovalDelegate.performWrinkleRemoval(modelInput);
            // If the source isn't a WrinkleRemovalDelegate, or the delegate returns null, the
            // caller gets back the very input bitmap object, unchanged.
            if (result != null) {
                modelInput = result;
            }
        }
        return modelInput;
    }

    @Override
    public final MisaRoModel createDataSource() {
        FeatureKey featureKey = mapper.getModelHandler(19);
        return provider.findDataSource(featureKey);
    }

    @Override
    public final void invalidate() {
        MisaRoModel dataSource = createDataSource();
        MisaRoModel wrinkleRemovalDelegate;
        if (dataSource instanceof WrinkleRemovalDelegate) {
            wrinkleRemovalDelegate = (WrinkleRemovalDelegate) dataSource;
        } else {
            wrinkleRemovalDelegate = null;
        }
        if (wrinkleRemovalDelegate != null) {
            wrinkleRemovalDelegate.release();
        }
    }
}
