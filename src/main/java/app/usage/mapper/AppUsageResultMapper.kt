package app.usage.mapper

/**
 * Handed to AppUsageModelImpl, which copies the learner's result into the domain result itself.
 */
class AppUsageResultMapper
