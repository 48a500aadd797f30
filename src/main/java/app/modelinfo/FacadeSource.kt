package app.modelinfo

/**
 * Where ModelUsageInfoRepositoryImpl keeps each model's use date and uninstall flag
 * (uninstall.UninstallPreferences).
 */
interface FacadeSource
