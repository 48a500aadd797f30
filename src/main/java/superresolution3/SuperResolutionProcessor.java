/*
 * Use case that upscales an image with whichever model the router maps to handler id 12. execute
 * and invalidate each look up the data source afresh through the registry. When that source is not
 * a SuperResolutionModel, or the model returns null, execute hands back the original input instead
 * of failing. invalidate releases the model found the same way.
 */
package superresolution3;

import android.graphics.Bitmap;

import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

import app.belvovo.ModelRouter;

import app.binding.BindingHelpers;

import koinmodules.KoinModuleRegistry;

import kotlin.coroutines.Continuation;

public final class SuperResolutionProcessor extends AiUseCaseHandler {
    public final ModelRouter mapper;
    public final KoinModuleRegistry provider;

    public SuperResolutionProcessor(KoinModuleRegistry koinModuleRegistry, Watchdog watchdog, ModelRouter modelRouter) {
        // The id 12 given to the base class is the same id createDataSource asks the router for,
        // so the two must stay in step.
        super(12, watchdog, modelRouter);
        BindingHelpers.requireNonNulls(koinModuleRegistry, "provider", watchdog, "watchdog", modelRouter, "mapper");
        this.provider = koinModuleRegistry;
        this.mapper = modelRouter;
    }

    @Override
    public Object execute(Object obj, Continuation continuation) {
        // The input must be SuperResolutionParams; any other type throws ClassCastException.
        SuperResolutionParams superResolutionParams = (SuperResolutionParams) obj;
        MisaRoModel dataSource = createDataSource();
        MisaRoModel misaRoModel = null;
        if (dataSource instanceof SuperResolutionModel) {
            misaRoModel = dataSource;
        }
        Bitmap bitmap = null;
        SuperResolutionModel superResolutionModel = (SuperResolutionModel) misaRoModel;
        // With no matching model the input is returned. A model that returns a bitmap has that
        // bitmap wrapped and returned. A model that returns null falls through to the input.
        if (!(superResolutionModel == null || (bitmap = superResolutionModel.applySuperResolution(superResolutionParams.input)) == null)) {
            return new SuperResolutionResult(bitmap);
        }
        return new SuperResolutionResult(superResolutionParams.input);
    }

    @Override
    public MisaRoModel createDataSource() {
        // The source is resolved on every call, so a change in the router's mapping applies to the
        // next execute or invalidate.
        return this.provider.findDataSource(this.mapper.getModelHandler(12));
    }

    @Override
    public void invalidate() {
        MisaRoModel misaRoModel;
        MisaRoModel dataSource = createDataSource();
        if (dataSource instanceof SuperResolutionModel) {
            misaRoModel = dataSource;
        } else {
            misaRoModel = null;
        }
        SuperResolutionModel superResolutionModel = (SuperResolutionModel) misaRoModel;
        if (superResolutionModel != null) {
            // Only a SuperResolutionModel is released; any other source type is left alone.
            superResolutionModel.release();
        }
    }
}
