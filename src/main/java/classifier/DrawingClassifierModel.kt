package classifier

import drawing.classification.DrawingClassificationParams
import drawing.classification.DrawingClassificationResult
import drawing.classification.task.ClassificationInput
import drawing.classification.task.ClassificationOutput
import drawing.classification.task.ClassificationTask

/**
 * DRAWING_CLASSIFICATION's model as DrawingClassifierTask runs it: hands the image to
 * [ClassificationTask], which loads the drawing module's predictor on its own dispatcher
 * ("Unknown" when none is loaded).
 */
class DrawingClassifierModel(private val task: ClassificationTask) {

    suspend fun classify(params: DrawingClassificationParams): DrawingClassificationResult {
        val output = task.runOnDispatcher(ClassificationInput(params.image, params.outputSize)) as ClassificationOutput
        return DrawingClassificationResult(output.prediction)
    }
}
