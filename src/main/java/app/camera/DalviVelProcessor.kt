/*
 * Runs the AI zoom use case: process casts its params to DalviVelParams2 and hands them to
 * zoomImage, which loads the native TensorFlow Lite and parallax libraries on every call,
 * initializes OpenCV at most once per instance, then delegates to the model if it is a
 * ZoomController. Every model lookup goes through the ModuleLoader2 provider for
 * ModelType.AI_ZOOM, so findModel, reset and zoomImage all act on whatever model the provider
 * currently returns.
 */
package app.camera

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import usecase.ModelType
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.parallax.ParallaxMobile
import module.registry.ModuleLoader2
import org.opencv.android.OpenCVLoader
import ai.zoom2.RiskLevel

class DalviVelProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
    private val parallax: ParallaxMobile,
) : ModelConflictLoader<Any?, Any?, Any?>(ModelType.AI_ZOOM, watchdog, mapper) {

    /**
     * Set only after OpenCVLoader.initDebug succeeds, so a failed initialization is tried again on
     * the next zoomImage call.
     */
    private var openCvLoaded = false

    /**
     * The options argument is ignored, and params must be an DalviVelParams2, or the cast throws
     * ClassCastException.
     */
    override suspend fun process(params: Any?, options: Any?): Any? =
        zoomImage(params as DalviVelParams2)

    override fun findModel(): AiModel? = provider.getModel(ModelType.AI_ZOOM)

    /**
     * Releases the current model only when it is a ZoomController; a null or other model is left
     * untouched.
     */
    override fun reset() {
        (findModel() as? ZoomController)?.release()
    }

    suspend fun zoomImage(
        params: DalviVelParams2,
    ): DalviVelResult2 {

        // Load Mobile Parallax Libraries
        Log.i("Parallax", "Parallax - Loading native libraries")
        System.loadLibrary("tensorflowlite")
        System.loadLibrary("tensorflowlite_jni")
        System.loadLibrary("tensorflowlite_gpu_jni")
        System.loadLibrary("parallax_mobile")
        System.loadLibrary("parallax_mobile_jni")
        Log.i("Parallax", "Parallax - Finish loading native libraries")

        if (!openCvLoaded) {
            // On failure only an error is logged, and zooming still goes ahead below.
            if (!OpenCVLoader.initDebug()) {
                Log.e(
                    Logger.tag,
                    "OpenCV - Unable to load OpenCV!"
                )
            } else {
                if (Logger.DEBUG) {
                    Log.d(
                        Logger.tag,
                        "OpenCV - OpenCV loaded Successfully!"
                    )
                }

                openCvLoaded = true
            }
        }

        // If the model is not a ZoomController, this returns an empty framesDir with LOW risk
        // instead of failing.
        val resultFrames =
            (findModel() as? ZoomController)?.applyZoom(params)
                ?: DalviVelResult2(
                    framesDir = "",
                    risk = RiskLevel.LOW,
                )

        return resultFrames
    }
}
