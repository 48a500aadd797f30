/*
 * Segments a bitmap's background using whatever model the registry returns for handler 23. When
 * that model is not a BackgroundSegmenter, or it returns null, the input bitmap is passed back
 * unchanged. execute and invalidate each look the model up again, so they act on whatever the
 * registry holds at that moment.
 */
package app.segmentation;

import android.graphics.Bitmap;

import app.binding.BindingHelpers;
import app.belvovo.ModelRouter;
import ai.usecase.AiUseCaseHandler;
import ai.usecase.MisaRoModel;
import ai.usecase.Watchdog;

import koinmodules.KoinModuleRegistry;

import kotlin.coroutines.Continuation;

/**
 * Use Case for performing background segmentation.
 */
public final class BackgroundSegmentationTask extends AiUseCaseHandler {
    public final KoinModuleRegistry provider;
    public final ModelRouter mapper;

    public BackgroundSegmentationTask(KoinModuleRegistry provider, Watchdog watchdog, ModelRouter mapper) {
        // The code 23 passed to the base class is the same one createDataSource asks the mapper
        // for, so changing one without the other lets them diverge.
        super(23, watchdog, mapper);
        BindingHelpers.requireNonNulls(provider, "provider", watchdog, "watchdog", mapper, "mapper");
        this.provider = provider;
        this.mapper = mapper;
    }

    @Override
    public final MisaRoModel createDataSource() {
        return provider.findDataSource(mapper.getModelHandler(23));
    }

    @Override
    public final Object execute(Object input, Continuation continuation) {
        Bitmap inputBitmap = (Bitmap) input;

        MisaRoModel provider = createDataSource();
        BackgroundSegmenter segmenter = provider instanceof BackgroundSegmenter ? (BackgroundSegmenter) provider : null;

        // The result is never null: a missing segmenter or a null output both yield the original
        // bitmap.
        Bitmap bitmap = segmenter != null ? segmenter.performBackgroundSegmentation(inputBitmap) : null;
        return bitmap != null ? bitmap : inputBitmap;
    }

    @Override
    public final void invalidate() {
        MisaRoModel provider = createDataSource();
        BackgroundSegmenter segmenter = provider instanceof BackgroundSegmenter ? (BackgroundSegmenter) provider : null;
        // release is skipped when the current model is not a segmenter.
        if (segmenter != null) {
            segmenter.release();
        }
    }
}
