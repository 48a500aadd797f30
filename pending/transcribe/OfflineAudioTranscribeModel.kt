/*
 * Handler that resolves its data source from the registry, using the key the router returns for
 * 30. It then either runs performOfflineAudioTranscribe on a ByteBuffer input or releases that
 * source.
 */
package transcribe

import ai.usecase.AiUseCaseHandler
import ai.usecase.MisaRoModel
import ai.usecase.Watchdog
import app.belvovo.ModelRouter
import com.motorola.aiservices.modelrepository.offlineaudiotranscribe.model.OfflineAudioTranscribeSource
import java.nio.ByteBuffer
import koinmodules.KoinModuleRegistry

class OfflineAudioTranscribeModel(
    private val provider: KoinModuleRegistry,
    watchdog: Watchdog,
    private val mapper: ModelRouter
) : AiUseCaseHandler(30, watchdog, mapper) {

    override fun createDataSource(): MisaRoModel {
        val modelKey = mapper.getModelHandler(30)
        return provider.findDataSource(modelKey)
    }

    /**
     * An input that is not a ByteBuffer, or a source of another type, fails with
     * ClassCastException. The source is looked up again on every call.
     */
    override suspend fun execute(input: Any): Any {
        val buffer = input as ByteBuffer
        val dataSource = createDataSource() as OfflineAudioTranscribeSource
        return dataSource.performOfflineAudioTranscribe(buffer)
    }

    override fun invalidate() {
        val dataSource = createDataSource() as OfflineAudioTranscribeSource
        dataSource.release()
    }
}
