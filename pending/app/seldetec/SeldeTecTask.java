package app.seldetec;

import android.util.Log;

import app.binding.BindingHelpers;
import app.coroutines.Continuation;
import featurekey.FeatureKey;
import koinmodules.KoinModuleRegistry;
import app.logging.LogUtil;
import app.belvovo.ModelRouter;
import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

public final class SeldeTecTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public SeldeTecTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        super(16, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object o, Continuation continuation) {
        SeldeTecPredictor predictor;
        SeldeTecParams params = (SeldeTecParams) o;
        // The logged time covers the lookup and the prediction, and it is printed only when debug
        // logging is on.
        long currentTimeMillis = System.currentTimeMillis();
        MisaRoModel dataSource = this.createDataSource();
        if (dataSource instanceof SeldeTecPredictor) {
            predictor = (SeldeTecPredictor) dataSource;
        } else {
            predictor = null;
        }
        SeldeTecResult result = null;
        // With no SeldeTecPredictor behind the source, no prediction runs.
        if (predictor != null) {
            result = predictor.applySeldeTec(params);
        }
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            long currentTimeMillis2 = System.currentTimeMillis();
            Log.d(tag, "BW Art took " + (currentTimeMillis2 - currentTimeMillis) + " ms");
        }
        // Never returns null: a missing predictor or a null result wraps the input image
        // unchanged.
        return result == null ? new SeldeTecResult(params.image) : result;
    }

    @Override
    public final MisaRoModel createDataSource() {
        // Same 16 as passed to the super constructor; keep the two in step.
        FeatureKey key = this.mapper.featureKeyFor(16);
        return this.provider.findDataSource(key);
    }

    @Override
    public final void invalidate() {
        // Fetches the source again and releases it only if it is a SeldeTecPredictor.
        Object m = createDataSource();
        SeldeTecPredictor predictor = m instanceof SeldeTecPredictor ? (SeldeTecPredictor) m : null;
        if (predictor != null) {
            predictor.release();
        }
    }
}
