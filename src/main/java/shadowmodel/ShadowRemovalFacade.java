package shadowmodel;

import android.graphics.Bitmap;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.belvovo.ModelRouter;
import featurekeys.FeatureKey;
import koinmodules.KoinModuleRegistry;
import kotlin.coroutines.Continuation;

/**
 * The SHADOW_REMOVAL model runner (router id 9), in the form of its neighbours
 * (wrinkle.removal.WrinkleRemovalTask, app.dravefen.DraveFenProcessor): the shadow removal
 * module's ShadowRemover is looked up on each call; without one, or when it gives null, the input
 * bitmap comes back unchanged.
 */
public final class ShadowRemovalFacade extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public ShadowRemovalFacade(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        super(9, watchdog, mapper);
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object o, Continuation continuation) {
        Bitmap bitmap = (Bitmap) o;
        MisaRoModel dataSource = createDataSource();
        ShadowRemover remover = dataSource instanceof ShadowRemover ? (ShadowRemover) dataSource : null;
        Bitmap result = remover != null ? remover.performShadowRemoval(bitmap) : null;
        return result != null ? result : bitmap;
    }

    @Override
    public final MisaRoModel createDataSource() {
        FeatureKey featureKey = mapper.getModelHandler(9);
        return provider.findDataSource(featureKey);
    }

    @Override
    public final void invalidate() {
        MisaRoModel dataSource = createDataSource();
        if (dataSource instanceof ShadowRemover) {
            ((ShadowRemover) dataSource).release();
        }
    }
}
