package app.drawing2

import android.util.Log
import app.drawing.DrawingClassifierTask
import app.drawing3.DrawingClassificationParams
import app.drawing3.DrawingClassificationResult
import drawing.classification.DrawingClassificationParams as ClassificationParams
import drawing.classification.DrawingClassificationResult as ClassificationResult
import app.logging.LogUtil

/**
 * Wraps the classifier task, converting between the app-level and library-level parameter and
 * result types.
 */
class DrawingClassifier(
    private val classifyDrawing: DrawingClassifierTask,
    private val paramsMapper: AiCroppingModel,
    private val resultMapper: AiCroppingMapper
) {

    suspend fun classify(params: DrawingClassificationParams): DrawingClassificationResult {
        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "classify")
        // Only the image and output size are carried into the library params.
        val drawingClassificationParams = ClassificationParams(params.image, params.outputSize)
        val drawingClassificationOutput: ClassificationResult = classifyDrawing.train(drawingClassificationParams)
        // Only the prediction is copied into the returned result.
        return DrawingClassificationResult(drawingClassificationOutput.prediction)
    }
}
