/*
 * Koin module definition that registers a shared TextMapperHolder singleton and a fresh
 * ImageQualityDataSourceImpl per request.
 */
package di2

import app.text.TextMapperHolder
import datasource.ImageQualityDataSourceImpl
import org.koin.core.module.Module

val KoinModuleSetup: Module.() -> Unit = {

    single { TextMapperHolder(get()) }

    factory { ImageQualityDataSourceImpl() }

}
