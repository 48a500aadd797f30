/*
 * Runs AI cropping as an AiUseCaseHandler for use case 24. On each execute it looks up the current
 * model through the ModelRouter and KoinModuleRegistry and calls it if it is an
 * AiCroppingPredictor. It logs the elapsed time when debug logging is on and returns a list that
 * is never null. invalidate repeats the same lookup and releases the model it finds.
 */
package app.pelmezo;

import android.util.Log;

import java.util.ArrayList;

import app.binding.BindingHelpers;
import app.coroutines.Continuation;
import featurekey.FeatureKey;
import koinmodules.KoinModuleRegistry;
import app.logging.LogUtil;
import app.belvovo.ModelRouter;
import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

public final class AiCroppingTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public AiCroppingTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // 24 is also the id passed to featureKeyFor, so the superclass and the model lookup refer
        // to the same use case.
        super(24, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object o, Continuation continuation) {
        AiCroppingPredictor iface;
        AiCroppingParams2 params = (AiCroppingParams2) o;
        long currentTimeMillis = System.currentTimeMillis();
        MisaRoModel dataSource = this.createDataSource();
        if (dataSource instanceof AiCroppingPredictor) {
            iface = (AiCroppingPredictor) dataSource;
        } else {
            iface = null;
        }
        // If no data source is found, or it is another model type, the prediction is skipped and
        // an empty list is returned below.
        ArrayList result = iface != null ? iface.runAiCroppingPrediction(params) : null;
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            long currentTimeMillis2 = System.currentTimeMillis();
            Log.d(tag, "AI Cropping took " + (currentTimeMillis2 - currentTimeMillis) + " ms");
        }
        return result == null ? new ArrayList() : result;
    }

    @Override
    public final MisaRoModel createDataSource() {
        FeatureKey key = this.mapper.featureKeyFor(24);
        return this.provider.findDataSource(key);
    }

    @Override
    public final void invalidate() {
        Object m = createDataSource();
        AiCroppingPredictor predictor = m instanceof AiCroppingPredictor ? (AiCroppingPredictor) m : null;
        if (predictor != null) {
            predictor.release();
        }
    }
}
