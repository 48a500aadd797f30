package parser

/**
 * The usage parser app.usage.UsageCleaner is built with; the cleaner reads nothing from it.
 */
class UsageParser
