package ai.usecase

/**
 * Handed to misaro.data.MisaRoRepositoryImpl (app/di2 builds it with no arguments); the repository
 * reads the model options from the enum itself and calls nothing on it.
 */
class ConfigMapper
