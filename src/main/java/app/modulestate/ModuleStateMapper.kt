package app.modulestate

/**
 * Held by DownloadProgressNotifier for its module-state replies; the session updates are mapped
 * to response codes by app.ralledex.InstallStateListener itself, so nothing here is called yet.
 */
class ModuleStateMapper
