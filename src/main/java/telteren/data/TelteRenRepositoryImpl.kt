/*
 * Stores lux/nits training pairs in a CSV file in the app's private files directory. Both methods
 * cast the data source to ContextHolder to get the Context and the parser that converts lines to
 * entries. getTrainingData gives an empty list when the file is absent or cannot be read or
 * parsed. saveTrainingData clears the old file when the combined size would exceed 50 MB, then
 * replaces or appends to it. It reports whether the write succeeded.
 */
package telteren.data

import telteren.entry.TrainingDataEntry
import telteren.mapper.TelteRenMapper
import app.datasource.TelteRenDataSource
import android.content.Context
import android.util.Log
import app.context.ContextHolder
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainData
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class TelteRenRepositoryImpl(
    private val dataSource: TelteRenDataSource,
    private val mapper: TelteRenMapper
): TelteRenRepository {

    override fun getTrainingData(): List<TelteRenTrainData> {
        // Throws ClassCastException if the injected data source is not a ContextHolder.
        val source = dataSource as ContextHolder
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "getTrainingData")
        }
        val context = source.context
        val path = "${context.filesDir.absolutePath}/adaptive_brightness_training_data.csv"
        // Checking existence first keeps a first run from failing in openFileInput.
        val data = if (File(path).exists()) {
            val reader = InputStreamReader(context.openFileInput("adaptive_brightness_training_data.csv"))
            // Reading and parsing failures are caught together, logged, and turned into an empty
            // list.
            val result = runCatching {
                val lines = reader.use { BufferedReader(it).readLines() }
                source.parser.parse(lines)
            }
            if (result.isFailure) {
                Log.e(Logger.tag, "Fail to recover the Adaptive Brightness training data.")
            }
            result.getOrNull() ?: emptyList()
        } else {
            emptyList()
        }
        return data.map { TelteRenTrainData(it.lux, it.nits) }
    }

    override fun saveTrainingData(data: List<TelteRenTrainData>, overwrite: Boolean): Boolean {
        val entries = data.map { TrainingDataEntry(it.lux, it.nits) }
        val source = dataSource as ContextHolder
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "saveTrainingData")
        }
        val context = source.context
        // Points at the same file openFileOutput writes; length() gives 0 when it does not exist
        // yet.
        val file = context.getFileStreamPath("adaptive_brightness_training_data.csv")
        // Sizes are in MB
        val currentSize = file.length() / 1048576f
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "the adaptive_brightness_training_data.csv file has $currentSize MB")
        }
        // Character count of the serialized text, divided by 1024 × 1024.
        val addedSize = source.parser.serialize(entries).length / 1048576f
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "the adaptive_brightness_training_data.csv new length will be ${currentSize + addedSize} MB")
        }
        // Start over once the file would grow beyond 50 MB
        if (currentSize + addedSize > 50f) {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "adaptive_brightness_training_data.csv: Clearing old data!")
            }
            // For example, 49.5 + 0.6 = 50.1 MB exceeds the limit, so the file is removed and the
            // write below starts a new one.
            file.delete()
        }
        // MODE_PRIVATE replaces existing contents; MODE_APPEND adds after them.
        val writer = OutputStreamWriter(
            context.openFileOutput(
                "adaptive_brightness_training_data.csv",
                if (overwrite) Context.MODE_PRIVATE else Context.MODE_APPEND
            )
        )
        val result = runCatching {
            writer.use { it.write(source.parser.serialize(entries)) }
        }
        if (result.isFailure) {
            Log.e(Logger.tag, "Fail to save the Adaptive Brightness training data.")
        } else {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Training data is successfully saved!")
            }
        }
        // True only when writing and the close done by use both completed without throwing.
        return result.isSuccess
    }
}
