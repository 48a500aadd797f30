package audio.transcribe

/**
 * The source AudioFileRepository reads its Context from (app.context2.ContextHolder).
 */
interface RepositoryDataSource
