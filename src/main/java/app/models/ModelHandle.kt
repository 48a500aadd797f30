package app.models

/**
 * A feature model's second face besides its AiModel source, registered under the same feature
 * qualifier (a trainer or a charging task); module.registry.ModuleLoader2.getModelHandle hands it out.
 */
interface ModelHandle
