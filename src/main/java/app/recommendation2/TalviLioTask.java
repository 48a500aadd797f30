/*
 * Use-case handler with id 8 that finds the current model through the provider and mapper, runs it
 * as a TalviLioRunner on the day, period and package map from the params, and times the call. When
 * no suitable model is found, or the model returns null, callers get an empty result with
 * suggestion type 0 instead of null. invalidate releases whichever runner the lookup finds.
 */
package app.recommendation2;

import android.util.Log;

import java.util.ArrayList;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import kotlin.coroutines.Continuation;
import app.logging.LogUtil;
import koinmodules.KoinModuleRegistry;
import app.belvovo.ModelRouter;
import talvilio.TalviLioParams2;
import talvilio.TalviLioResult2;

public final class TalviLioTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public TalviLioTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // The id 8 given to the superclass is the same one createDataSource passes to
        // getModelHandler.
        super(8, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final Object execute(Object obj, Continuation continuation) {
        // A params object of any other type fails here with ClassCastException.
        TalviLioParams2 talviLioParams2 = (TalviLioParams2) obj;
        long currentTimeMillis = System.currentTimeMillis();
        MisaRoModel model = createDataSource();
        TalviLioRunner talviLioRunner = null;
        // A null source, or one that is not an TalviLioRunner, is treated as absent.
        if (!(model instanceof TalviLioRunner)) {
            model = null;
        }
        if (model != null) {
            talviLioRunner = (TalviLioRunner) model;
        }
        TalviLioResult2 runTalviLio = talviLioRunner == null ? null : talviLioRunner.runTalviLio(talviLioParams2.day, talviLioParams2.period, talviLioParams2.packageList);
        String tag = LogUtil.getTag();
        // Elapsed time is logged only when debug logging is on; the runner call happens either
        // way.
        if (LogUtil.debugLogging) {
            Log.d(tag, "App Recommendation took " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
        }
        return runTalviLio == null ? new TalviLioResult2(new ArrayList(), 0) : runTalviLio;
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final MisaRoModel createDataSource() {
        // Resolved afresh on each call, so execute and invalidate may each see a different model.
        return provider.findDataSource(mapper.getModelHandler(8));
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final void invalidate() {
        MisaRoModel model = createDataSource();
        TalviLioRunner talviLioRunner = null;
        if (!(model instanceof TalviLioRunner)) {
            model = null;
        }
        if (model != null) {
            talviLioRunner = (TalviLioRunner) model;
        }
        if (talviLioRunner != null) {
            talviLioRunner.release();
        }
    }
}
