package app.usage.mapper

/**
 * Handed to AppUsageModelImpl, which builds the learner's PredictParams itself.
 */
class AppUsageParamsMapper
