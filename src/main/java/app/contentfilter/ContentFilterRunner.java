/*
 * Classifies text into a ContentType with the model registered under handler id 21. execute
 * resolves the data source through the router and the Koin registry, runs it with the params'
 * content and chunk size when it is a ContentFilterEngine, and logs the elapsed time under debug
 * logging. invalidate repeats the lookup and releases the engine if it finds one.
 */
package app.contentfilter;

import android.util.Log;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;
import app.binding.BindingHelpers;
import kotlin.coroutines.Continuation;
import app.logging.LogUtil;
import app.belvovo.ModelRouter;
import featurekeys.FeatureKey;
import koinmodules.KoinModuleRegistry;

public final class ContentFilterRunner extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public ContentFilterRunner(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        super(21, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    public final Object execute(Object obj, Continuation continuation) {
        // The input must be ContentFilterParams2; any other type throws ClassCastException.
        ContentFilterParams2 contentFilterParams2 = (ContentFilterParams2) obj;
        long currentTimeMillis = System.currentTimeMillis();
        MisaRoModel createDataSource = createDataSource();
        // If no source is found, or the source is some other MisaRoModel, there is no engine and
        // the result stays null.
        ContentFilterEngine contentFilterEngine = createDataSource instanceof ContentFilterEngine ? (ContentFilterEngine) createDataSource : null;
        ContentFilterResult2 runContentFilterClassification = contentFilterEngine != null ? contentFilterEngine.runContentFilterClassification(contentFilterParams2.content, contentFilterParams2.chunkSize) : null;
        String tag = LogUtil.getTag();
        if (LogUtil.debugLogging) {
            Log.d(tag, "Content Filter took " + (System.currentTimeMillis() - currentTimeMillis) + " ms");
        }
        // Callers see UNKNOWN both when no engine is available and when the engine returns null,
        // so the type alone does not tell these cases apart.
        return runContentFilterClassification == null ? new ContentFilterResult2(ContentType.UNKNOWN) : runContentFilterClassification;
    }

    public final MisaRoModel createDataSource() {
        // Uses the same id 21 that the constructor passes to the superclass; the two must change
        // together.
        FeatureKey featureKey = this.mapper.getModelHandler(21);
        return this.provider.findDataSource(featureKey);
    }

    public final void invalidate() {
        // Looks the source up again instead of keeping one. A source that is not a
        // ContentFilterEngine is not released.
        MisaRoModel createDataSource = createDataSource();
        ContentFilterEngine contentFilterEngine = createDataSource instanceof ContentFilterEngine ? (ContentFilterEngine) createDataSource : null;
        if (contentFilterEngine != null) {
            contentFilterEngine.release();
        }
    }
}
