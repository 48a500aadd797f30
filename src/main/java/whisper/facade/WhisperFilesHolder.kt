/*
 * Holds an ExtractWhisperModelFiles use case as a public property and adds no behavior.
 */
package whisper.facade

import com.motorola.aiservices.domain.whisper.usecase.ExtractWhisperModelFiles

class WhisperFilesHolder(val extractWhisperModelFiles: ExtractWhisperModelFiles) {
}
