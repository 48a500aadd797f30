package phishing

/**
 * Where the phishing whitelist is kept: PhishingWhitelistRepository takes it and reads and writes
 * the list through app.whitelist.WhitelistStore, the one implementation.
 */
interface ConfigDataSource
