package app.handwriting2;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import app.handwriting.ZalriRenParams2;
import app.handwriting.ZalriRenResult2;
import ai.usecase.Watchdog;

import app.binding.BindingHelpers;
import kotlin.coroutines.Continuation;
import app.belvovo.ModelRouter;

import koinmodules.KoinModuleRegistry;

/**
 * Worker for use case id 5. The same 5 goes to super and to getModelHandler, so both must change
 * together.
 */
public final class ZalriRenWorker extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public ZalriRenWorker(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        super(5, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object input, Continuation continuation) {
        ZalriRenParams2 params = (ZalriRenParams2) input;
        // The data source is resolved again on each call, not cached.
        MisaRoModel model = createDataSource();
        // A model that is not a ZalriRenPredictor, or a null prediction, falls through to
        // the fallback below.
        ZalriRenPredictor predictor = model instanceof ZalriRenPredictor ? (ZalriRenPredictor) model : null;
        ZalriRenResult2 zalriRenResult2;
        if (predictor != null) {
            zalriRenResult2 = predictor.predict(params.segment);
            if (zalriRenResult2 != null) {
                return zalriRenResult2;
            }
        }
        // No predictor or no prediction: fall back to an empty result
        zalriRenResult2 = new ZalriRenResult2("", 0.0f);
        return zalriRenResult2;
    }

    @Override
    public final MisaRoModel createDataSource() {
        return this.provider.findDataSource(this.mapper.getModelHandler(5));
    }

    @Override
    public final void invalidate() {
        // Release is called only when the current source is a ZalriRenPredictor; other
        // models are left alone.
        MisaRoModel model = createDataSource();
        ZalriRenPredictor predictor = model instanceof ZalriRenPredictor ? (ZalriRenPredictor) model : null;
        if (predictor != null) {
            predictor.release();
        }
    }
}
