/*
 * Runs scene detection through the shared use-case handler, passing 3 to the base handler and to
 * the router. Each execute looks up the current data source through the router and registry, calls
 * it only when it is a VelnoNoEngine, and otherwise returns an Unknown result. invalidate repeats
 * the same lookup and releases the engine it finds.
 */
package app.velnono;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import featurekeys.FeatureKey;
import app.belvovo.ModelRouter;
import koinmodules.KoinModuleRegistry;
import kotlin.coroutines.Continuation;

/**
 * Handles scene detection processing through the AI use case handler.
 */
public final class VelnoNoRunner extends AiUseCaseHandler {

    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public VelnoNoRunner(
            KoinModuleRegistry provider,
            Watchdog watchdog,
            ModelRouter mapper
    ) {
        // The same 3 is passed to getModelHandler in createDataSource, so both uses share one
        // value.
        super(3, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object input, Continuation continuation) {
        VelnoNoParams params = (VelnoNoParams) input;
        // The source is looked up on each call rather than kept in a field.
        MisaRoModel dataSource = createDataSource();
        VelnoNoResult result = null;
        VelnoNoEngine engine = dataSource instanceof VelnoNoEngine
                ? (VelnoNoEngine) dataSource
                : null;
        if (engine != null) {
            result = engine.performVelnoNo(params.image);
        }
        // A non-engine source and a null from the engine both give ("Unknown", 100.0), so this
        // method never returns null.
        return result != null ? result : new VelnoNoResult("Unknown", 100.0F);
    }

    @Override
    public final MisaRoModel createDataSource() {
        // The router turns 3 into a FeatureKey and the registry resolves that key to a model.
        FeatureKey key = this.mapper.getModelHandler(3);
        return this.provider.findDataSource(key);
    }

    @Override
    public final void invalidate() {
        // Only a VelnoNoEngine source is released; any other source type is left untouched.
        MisaRoModel dataSource = createDataSource();
        VelnoNoEngine engine = dataSource instanceof VelnoNoEngine
                ? (VelnoNoEngine) dataSource
                : null;
        if (engine != null) {
            engine.release();
        }
    }
}
