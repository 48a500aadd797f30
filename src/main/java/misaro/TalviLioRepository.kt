package misaro

/**
 * The app-recommendation repository as the dependency module builds it (app.di2.AiServiceFactories
 * index 2) and hands it to the style task (app.di2.ServiceFactories index 17). Neither reads a
 * member of it, so it holds none.
 */
class TalviLioRepository
