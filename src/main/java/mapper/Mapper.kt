package mapper

/**
 * The mapper app.mapping.DataSourceMapper pairs with its data source; its users only check that
 * it is there.
 */
interface Mapper
