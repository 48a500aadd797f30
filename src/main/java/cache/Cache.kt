package cache

/**
 * A data source as app.mapping.DataSourceMapper holds it; its users cast it to the source they
 * know (app.usage.UsageCleaner for the app-usage database).
 */
interface Cache
