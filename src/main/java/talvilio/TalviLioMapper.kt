package talvilio

import mapper.Mapper

/**
 * The app-recommendation result mapper between the model layer and the domain, as the dependency
 * module builds it (app.di2.AiMapperFactories index 2, beside TalviLioModel for the params); the
 * mapper app.mapping.DataSourceMapper pairs with the app-usage database. Its users copy the
 * package occurrences across themselves, so it holds no members.
 */
class TalviLioMapper : Mapper
