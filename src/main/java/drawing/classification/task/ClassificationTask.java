/*
 * Runs drawing classification. Each execute call resolves the model for use case 1 through the
 * mapper and provider, asks it to predict from the input buffer and size, and wraps the list in a
 * ClassificationOutput. invalidate resolves the model the same way and releases it. Nothing is
 * cached, so each call sees whatever the provider currently returns.
 */
package drawing.classification.task;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import app.belvovo.ModelRouter;
import koinmodules.KoinModuleRegistry;
import featurekeys.FeatureKey;

import java.util.List;

public final class ClassificationTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public ClassificationTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // Use case 1 must match the id passed to getModelHandler in createDataSource.
        super(1, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final Object execute(Object o, kotlin.coroutines.Continuation continuation) {
        // Any input other than a ClassificationInput fails here with a ClassCastException.
        ClassificationInput input = (ClassificationInput) o;
        MisaRoModel dataSource = createDataSource();
        boolean isPredictor = dataSource instanceof ClassificationPredictor;
        List result = null;
        ClassificationPredictor classificationPredictor;
        if (isPredictor) {
            classificationPredictor = (ClassificationPredictor) dataSource;
        } else {
            classificationPredictor = null;
        }
        // If the source is no ClassificationPredictor, or predict returns null, the output holds
        // listOf("Unknown") instead.
        if (classificationPredictor != null) {
            // input.outputSize is passed as given, with no range check here.
            result = classificationPredictor.predict(input.image, input.outputSize);
        }
        return new ClassificationOutput(result == null ? kotlin.collections.CollectionsKt.listOf("Unknown") : result);
    }

    @Override
    public final MisaRoModel createDataSource() {
        FeatureKey featureKey = mapper.getModelHandler(1);
        return provider.findDataSource(featureKey);
    }

    @Override
    public final void invalidate() {
        // Only a source that is a ClassificationPredictor is released; any other source is left
        // alone.
        MisaRoModel dataSource = createDataSource();
        MisaRoModel classificationPredictor;
        if (dataSource instanceof ClassificationPredictor) {
            classificationPredictor = (ClassificationPredictor) dataSource;
        } else {
            classificationPredictor = null;
        }
        if (classificationPredictor != null) {
            classificationPredictor.release();
        }
    }
}
