package app.datasource

/**
 * Where the adaptive-brightness (TelteRen) repository reads its data from; app.context.ContextHolder
 * hands it the application context and the context parser.
 */
interface TelteRenDataSource
