package ai.model.load

/**
 * A feature's model source as ModelConflictLoader drives it: loaded on first use, released by the
 * watchdog, on memory trim or on unbind.
 */
interface AiModel {
    fun isLoaded(): Boolean

    suspend fun load()

    fun release()
}
