/*
 * Runs one training pass for a job. Each of the job's training use cases is invoked in list order,
 * but only when its model status is AVAILABLE; the others are skipped with a log line. The job is
 * then reported finished.
 */
package modeltrainer

import android.app.job.JobParameters
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.modeltrainer.ModelTrainerJob

class TrainingRequestLoop(
    val job: ModelTrainerJob,
    val parameters: JobParameters?
) {

    suspend fun run() {
        job.trainingUseCases.forEach { useCase: QueueableTrainingUseCase<*, *> ->
            if (job.modelStatusUseCase(useCase.aiUseCase) == ModelStatus.AVAILABLE) {
                Log.i(Logger.tag, "AI Training - Request training for ${useCase.aiUseCase}")
                useCase.invoke()
            } else {
                Log.i(Logger.tag, "AI Training - Skipped ${useCase.aiUseCase} training, feature not available")
            }
        }

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Finished Model Trainer Job")
        }
        // Passing false tells the job scheduler not to reschedule this job.
        job.jobFinished(parameters, false)
    }
}
