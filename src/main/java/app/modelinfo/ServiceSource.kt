package app.modelinfo

/**
 * Where UninstallParametersRepositoryImpl reads the uninstall thresholds and the job interval
 * (uninstall.UninstallParametersStore, "AiServices_uninstall_parameters").
 */
interface ServiceSource
