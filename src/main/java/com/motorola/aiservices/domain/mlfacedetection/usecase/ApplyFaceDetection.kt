/*
 * Runs face detection as a queueable use case, handing the queue, the ML_FACE_DETECTION tag and
 * the hardware lookup to QueueableUseCase. The execute override passes the bitmap unchanged to the
 * model and returns its result without further processing.
 */
package com.motorola.aiservices.domain.mlfacedetection.usecase

import android.graphics.Bitmap
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.mlfacedetection.model.MlFaceDetectionResult
import com.motorola.aiservices.domain.mlfacedetection.modelrepo.ZaldaLiaDetectionModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyFaceDetection(
    private val model: ZaldaLiaDetectionModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, MlFaceDetectionResult>(
    queue,
    AiUseCase.ML_FACE_DETECTION,
    getPreferredHardware
) {
    override suspend fun execute(params: Bitmap): MlFaceDetectionResult =
        model.applyDetection(params)

    /**
     * Computed on each read rather than stored, so a priority changed in the repository applies
     * from the next read.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.ML_FACE_DETECTION)
}
