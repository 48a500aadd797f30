package app.tflite

import ai.model.load.AiModel
import android.content.Context
import android.util.Log
import app.models.config.FeatureType
import com.motorola.aiservices.core.log.Logger
import java.io.FileInputStream
import java.nio.channels.FileChannel

/**
 * A feature module's model source over one TFLite model: the model is mapped from its asset, as the
 * older modules' TfLiteModelProvider maps theirs, on the first load(), and closed on release().
 */
abstract class TfLiteModelSource(
    private val context: Context,
    private val featureType: FeatureType,
    private val modelPath: String,
    private val threadCount: Int
) : AiModel {

    protected var model: TfLiteModelWrapper? = null
        private set

    override fun isLoaded(): Boolean = model != null

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        if (model == null) {
            val buffer = context.assets.openFd(modelPath).use { fd ->
                FileInputStream(fd.fileDescriptor).channel.map(FileChannel.MapMode.READ_ONLY, fd.startOffset, fd.declaredLength)
            }
            model = TfLiteModelBuilder(featureType, buffer).apply { this.threadCount = this@TfLiteModelSource.threadCount }.build()
        }
    }

    /** The model's first output for one flat input, or null before load(). */
    protected fun run(input: FloatArray): FloatArray? = model?.interpreter?.let { ImageModel.run(it, input) }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        model?.interpreter?.close()
        model?.delegate?.close()
        model = null
    }
}
