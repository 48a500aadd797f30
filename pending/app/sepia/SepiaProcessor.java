/*
 * Runs the model registered under handler id 14 on a BradaBexParams input. execute resolves the
 * data source for id 14 through the router and the Koin registry, applies it when it is a
 * BradaBexEngine, and logs the elapsed time under debug logging. execute and invalidate each call
 * createDataSource anew, so both act on whatever source the registry returns at that moment.
 */
package app.sepia;

import android.util.Log;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import app.coroutines.Continuation;
import app.logging.LogUtil;
import app.belvovo.ModelRouter;
import feature.FeatureKey;
import koinmodules.KoinModuleRegistry;

public final class SepiaProcessor extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public SepiaProcessor(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        super(14, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    public final Object execute(Object obj, Continuation continuation) {
        // The input must be BradaBexParams; any other type throws ClassCastException.
        BradaBexParams bradaBexParams = (BradaBexParams) obj;
        // The timed span includes the data source lookup as well as the model call.
        long currentTimeMillis = System.currentTimeMillis();
        MisaRoModel createDataSource = createDataSource();
        // A missing source, or one that is not an BradaBexEngine, leaves the result null.
        BradaBexEngine bradaBexEngine = createDataSource instanceof BradaBexEngine ? (BradaBexEngine) createDataSource : null;
        BradaBexResult applyBradaBex = bradaBexEngine != null ? bradaBexEngine.applyBradaBex(bradaBexParams) : null;
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            Log.d(tag, "AI Sepia took " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
        }
        // With no result, the input image comes back unchanged in a new BradaBexResult, so callers
        // never receive null.
        return applyBradaBex == null ? new BradaBexResult(bradaBexParams.image) : applyBradaBex;
    }

    public final MisaRoModel createDataSource() {
        // Uses the same id 14 that the constructor passes to the superclass; the two must change
        // together.
        FeatureKey featureKey = this.mapper.featureKeyFor(14);
        return this.provider.findDataSource(featureKey);
    }

    public final void invalidate() {
        // The source is looked up again rather than kept. Only an BradaBexEngine is released.
        MisaRoModel createDataSource = createDataSource();
        BradaBexEngine bradaBexEngine = createDataSource instanceof BradaBexEngine ? (BradaBexEngine) createDataSource : null;
        if (bradaBexEngine != null) {
            bradaBexEngine.release();
        }
    }
}
