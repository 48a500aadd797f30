/*
 * Runs model training as a scheduled Android job. onStartJob launches TrainingRequestLoop on a
 * coroutine scope owned by this service, and onStopJob or onDestroy cancels that scope. The use
 * cases below are exposed internally next to the job instance that is handed to the loop.
 */
package com.motorola.aiservices.modeltrainer

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelStatus
import modeltrainer.TrainingRequestLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

class ModelTrainerJob : JobService() {
    /**
     * The scope is backed by a plain Job and lives until it is cancelled in onStopJob or
     * onDestroy.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    // Resolved eagerly from the global Koin container
    @Suppress("UNCHECKED_CAST")
    internal val trainingUseCases: List<QueueableTrainingUseCase<*, *>> =
        GlobalContext.get()
            .getAll<QueueableTrainingUseCase<*, *>>()
    /**
     * Koin's get fails if no GetModelStatus definition is registered, so a missing binding stops
     * this service from being constructed.
     */
    internal val modelStatusUseCase: GetModelStatus =
        GlobalContext.get()
            .get<GetModelStatus>()

    override fun onStartJob(params: JobParameters?): Boolean {
        if (Logger.DEBUG) Log.d(Logger.tag, "Model Trainer job started")
        scope.launch {
            TrainingRequestLoop(this@ModelTrainerJob, params).run()
        }
        // Returning true tells JobScheduler that the work carries on in the launched coroutine
        // after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        if (Logger.DEBUG) Log.d(Logger.tag, "Model Trainer job - onStopJob - reason: ${params?.stopReason}")
        scope.cancel()
        // Returning false asks JobScheduler not to retry this run. The periodic schedule still
        // applies.
        return false
    }

    override fun onDestroy() {
        if (Logger.DEBUG) Log.d(Logger.tag, "onDestroy")
        super.onDestroy()
        scope.cancel()
    }
}
