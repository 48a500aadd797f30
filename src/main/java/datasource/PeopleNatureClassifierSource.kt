package datasource

import ai.model.load.AiModel
import android.graphics.Bitmap

/**
 * The PEOPLE_NATURE_CLASSIFIER feature module's model source: class label to confidence.
 */
interface PeopleNatureClassifierSource : AiModel {
    fun performPeopleNatureClassifier(input: Bitmap): Map<String, Float>
}
