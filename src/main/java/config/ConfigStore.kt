package config

/**
 * Handed to misaro.data.MisaRoRepositoryImpl as its data source; the repository reads the model
 * options from the enum itself and calls nothing on it.
 */
class ConfigStore
