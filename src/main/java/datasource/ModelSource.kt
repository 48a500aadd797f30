package datasource

/**
 * The smile detection module's model source, looked up by app.smile.SmileDetector in Koin under
 * ModelQualifiers.dataSourceQualifier once the module is loaded.
 */
interface ModelSource
