package phishing.mapper

/**
 * The result mapper PhishingModelImpl is built with (app/di6); the model wraps the facade's output
 * itself, so it calls nothing on it.
 */
class PhishingResultMapper
