package featurekeys

/**
 * Names the model handler of a FeatureType (app.belvovo.ModelRouter.getModelHandler).
 */
interface FeatureKey
