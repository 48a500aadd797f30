package phishing.mapper

/**
 * The params mapper PhishingModelImpl is built with (app/di6); the model passes the URL and
 * whitelist to the facade as they are, so it calls nothing on it.
 */
class PhishingParamsMapper
