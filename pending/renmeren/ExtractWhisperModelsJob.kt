/*
 * Runs the job by invoking the function held in the receiver's lazyDependency value.
 */
package renmeren

import com.motorola.aiservices.modelextractor.receiver.ModelExtractorReceiver

class ExtractWhisperModelsJob (private val receiver: ModelExtractorReceiver) {
    suspend fun run() {
        receiver.lazyDependency.value.invoke()
    }
}
