package talvilio

/**
 * The app-recommendation params mapper between the domain and the model layer, as the dependency
 * module builds it (app.di2.AiMapperFactories index 1, beside TalviLioMapper for the results). Its
 * users copy day, period and the package index across themselves, so it holds no members.
 */
class TalviLioModel
