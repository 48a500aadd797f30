/*
 * Runs smile detection as an AiUseCaseHandler. It passes 4 to its superclass and uses the same 4
 * to ask ModelRouter for a FeatureKey, whose data source KoinModuleRegistry then supplies.
 */
package smile.detection;

import app.binding.BindingHelpers;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

import app.belvovo.ModelRouter;

import koinmodules.KoinModuleRegistry;

import featurekeys.FeatureKey;

import app.smile2.SmileDetectionParams;

import kotlin.coroutines.Continuation;

public final class SmileDetectionTask extends AiUseCaseHandler {

    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public SmileDetectionTask(KoinModuleRegistry koinModuleRegistry, Watchdog watchdog, ModelRouter modelRouter) {
        super(4, watchdog, modelRouter);
        // All three dependencies go to BindingHelpers.requireNonNulls, each paired with its name.
        BindingHelpers.requireNonNulls(koinModuleRegistry, "provider", watchdog, "watchdog", modelRouter, "mapper");
        this.provider = koinModuleRegistry;
        this.mapper = modelRouter;
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final Object execute(Object obj, Continuation continuation) {
        // Any other request type fails here with ClassCastException. The data source is looked up
        // and its return discarded, then a new result with constant fields is returned.
        SmileDetectionParams request = (SmileDetectionParams) obj;
        createDataSource();

        return new SmileDetectionResult();
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final MisaRoModel createDataSource() {
        // Resolves the FeatureKey and its data source on every call, with no caching in this
        // class.
        FeatureKey featureKey = this.mapper.getModelHandler(4);
        return this.provider.findDataSource(featureKey);
    }

    @Override // ai.usecase.AiUseCaseHandler
    public final void invalidate() {
        // Invalidation only repeats the data source lookup, and its result is not kept.
        createDataSource();
    }
}
