package featurekeys

import org.koin.core.qualifier.Qualifier

/**
 * Names the model handler of a FeatureType (app.belvovo.ModelRouter.getModelHandler): the Koin
 * qualifier its feature module registers the model source under (koinmodules.KoinModuleRegistry).
 */
interface FeatureKey : Qualifier
