/*
 * Classifies a bitmap with the people/nature feature module and returns a score per label. The
 * public call goes through the inherited runOnDispatcher, which calls process with no feature
 * name; process and reset each look up the module's source through ModuleLoader2.
 */
package people.nature

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo.PeopleNatureClassifierModel
import datasource.PeopleNatureClassifierSource
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

/**
 * The PEOPLE_NATURE_CLASSIFIER model as ApplyPeopleNatureClassifier runs it: the feature module's
 * source, reached through ModuleLoader2, on the loader's dispatcher.
 */
class PeopleNatureClassifierModelImpl(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) : ModelConflictLoader<Bitmap, Any?, Map<String, Float>>(ModelType.PEOPLE_NATURE_CLASSIFIER, watchdog, mapper),
    PeopleNatureClassifierModel {

    /**
     * The second argument is null because this model takes no feature name.
     */
    override suspend fun performPeopleNatureClassifier(input: Bitmap): Map<String, Float> =
        runOnDispatcher(input, null)

    override suspend fun process(input: Bitmap, featureName: Any?): Map<String, Float> =
        (findModel() as PeopleNatureClassifierSource).performPeopleNatureClassifier(input)

    /**
     * The source is looked up anew on every call, so a module loaded or released between calls
     * applies to the next one.
     */
    override fun findModel(): AiModel? = provider.getModel(ModelType.PEOPLE_NATURE_CLASSIFIER)

    override fun reset() {
        (findModel() as PeopleNatureClassifierSource).release()
    }
}
