package ai.usecase

/**
 * The watchdog of an AiUseCaseHandler: the same timeout watchdog as the ModelConflictLoader's
 * (watchdog.ModelWatchdog serves both).
 */
interface Watchdog : ai.model.load.Watchdog
