package app.jaltalio

import ai.usecase.AiUseCaseHandler
import ai.usecase.MisaRoModel
import ai.usecase.Watchdog
import app.belvovo.ModelRouter
import koinmodules.KoinModuleRegistry

/**
 * Handles use case 25 by resolving its model from the registry through the router and treating it
 * as an AirGestureRecognizer.
 */
class JaltaLioTask(
    private val provider: KoinModuleRegistry,
    watchdog: Watchdog,
    private val mapper: ModelRouter
) :
    AiUseCaseHandler(25, watchdog, mapper) {

    /**
     * Casting only to ArrayList lets other list types fail with a ClassCastException; element
     * types are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(input: Any?): Int = (createDataSource() as AirGestureRecognizer)
        .performJaltaLio(input as ArrayList<Int>)


    /**
     * Resolved again on every call, and the non-null assertion throws if no data source is found.
     */
    override fun createDataSource(): MisaRoModel = provider.findDataSource(mapper.getModelHandler(25))!!


    override fun invalidate() = (createDataSource() as AirGestureRecognizer).release()
}
