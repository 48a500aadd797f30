package model

/**
 * A feature module's trainer, registered under the feature's qualifier and looked up by
 * module.registry.ModuleLoader2.getRecognizer: runs one training pass on the data it is given.
 */
interface ModelHandle<P, R> {
    fun runTraining(data: P): R
}
