/*
 * Serves use case 28 by resolving the registered data source for it and passing it a bitmap for
 * people/nature classification.
 */
package people.nature

import android.graphics.Bitmap
import ai.usecase.AiUseCaseHandler
import ai.usecase.MisaRoModel
import ai.usecase.Watchdog
import app.belvovo.ModelRouter
import koinmodules.KoinModuleRegistry

class PeopleNatureClassifier2 internal constructor(
    private val provider: KoinModuleRegistry,
    watchdog: Watchdog,
    private val mapper: ModelRouter
) : AiUseCaseHandler(
    28,
    watchdog,
    mapper
) {

    override fun createDataSource(): MisaRoModel {
        val adapterId = mapper.getModelHandler(28)
        return provider.findDataSource(adapterId)
    }

    /**
     * This is a hard cast, so if the registry returns another source type, release is not reached
     * and a ClassCastException is thrown.
     */
    override fun invalidate() {
        (createDataSource() as PeopleNatureClassifierSource).release()
    }

    override suspend fun execute(input: Any?): Any {
        // Any input that is not a Bitmap fails this cast.
        val bitmap = input as Bitmap
        return (createDataSource() as PeopleNatureClassifierSource).performPeopleNatureClassifier(bitmap)
    }

}
