/*
 * Trains the adaptive brightness curve as a queued Trainer task. trainStep uses the params it is
 * given or, when they are null, rebuilds them from a CSV of lux and nits samples in the app's
 * files directory. It then loads the model, looks up the trainer backend, runs training on the
 * sample arrays, maps the output to a curve and unloads the model.
 */
package app.telteren

import telteren.TelteRen
import android.util.Log
import backends.BackendKeys
import app.brightness2.TelteRenTrainData
import brightnessentities.TelteRenTrainingParams
import brightnessentities.TelteRenTrainingResult
import datasource.TrainingDataLocalSource
import features.Feature
import hardware.GetPreferredHardware
import logging.Logger
import models.AdaptiveBrightnessTrainer
import models.TrainingInput
import models.TrainingOutput
import repository.TrainingDataRepository
import app.galrolor.BrightnessResultMapper
import samples.BrightnessSample
import app.processing.StepContinuation
import training.TaskQueue
import training.Trainer
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class BrightnessTrainingTask (
    val telteRen: TelteRen,
    val repository: TrainingDataRepository,
    queue: TaskQueue,
    getPreferredHardware: GetPreferredHardware,
) : Trainer(queue, Feature.ADAPTIVE_BRIGHTNESS, getPreferredHardware) {

    /**
     * The largest Int value, so no other trainer can declare a higher priority.
     */
    override val priority: Int = Int.MAX_VALUE

    override fun trainStep(stepParams: Any?, stepContinuation: StepContinuation): Any? {
        // A null value triggers the CSV fallback; a non-null value of any other type makes this
        // cast throw.
        val data = (stepParams as TelteRenTrainingParams?)
            ?: run {
                val dataSource = repository.dataSource as TrainingDataLocalSource
                val tag = Logger.tag()
                if (Logger.isDebug) {
                    Log.d(tag, "getTrainingData")
                }
                val context = dataSource.context
                val path = "${context.filesDir.absolutePath}/adaptive_brightness_training_data.csv"
                // A missing file gives no samples, and a failed read or parse is logged and also
                // yields an empty list; use closes the reader either way.
                val samples: List<BrightnessSample> = if (File(path).exists()) {
                    val reader = InputStreamReader(context.openFileInput("adaptive_brightness_training_data.csv"))
                    val result = runCatching {
                        val lines = reader.use { BufferedReader(it).readLines() }
                        dataSource.mapper.map(lines)
                    }
                    if (result.isFailure) {
                        Log.e(Logger.tag(), "Fail to recover the Adaptive Brightness training data.")
                    }
                    result.getOrNull() ?: emptyList()
                } else {
                    emptyList()
                }
                TelteRenTrainingParams(
                    data = samples.map { TelteRenTrainData(lux = it.lux, nits = it.nits) },
                    fineTune = false
                )
            }

        val model = telteRen.model
        model.load()
        // as? gives null when the backend is absent or of another type; training is then skipped
        // and the result is an empty TelteRenTrainingResult.
        val trainer = model.backendProvider.get(BackendKeys.ADAPTIVE_BRIGHTNESS_TRAINER) as? AdaptiveBrightnessTrainer
        var output: TrainingOutput? = null
        if (trainer != null) {
            // Both arrays come from the same list, so index i of lux and nits belongs to the same
            // sample.
            val lux = data.data.map { it.lux }.toFloatArray()
            val nits = data.data.map { it.nits }.toFloatArray()
            output = trainer.runTraining(TrainingInput(lux, nits, data.fineTune)) as TrainingOutput?
        }
        val result = if (output != null) {
            BrightnessResultMapper.mapToCurve(output)
        } else {
            TelteRenTrainingResult(emptyList())
        }
        model.unload()
        return result
    }

}
