package config

import ai.usecase.ConfigMapper
import phishing.ConfigDataSource

/**
 * Handed to misaro.data.MisaRoRepositoryImpl as its data source; the repository reads the model
 * options from the enum itself and calls nothing on it. app/di4 builds it from the config data
 * source and mapper its module registers beside it.
 */
class ConfigStore() {
    constructor(dataSource: ConfigDataSource, mapper: ConfigMapper) : this()
}
