/*
 * Runs text recognition as a queued AI task by extending QueueableUseCase, which is given the
 * queue, the ML_TEXT_RECOGNITION use case and the hardware lookup. This class supplies only the
 * execute and priority overrides. The model does the recognition, and the priority comes from
 * PriorityRepository.
 */
package com.motorola.aiservices.domain.mltextrecog.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaParams
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaResult
import com.motorola.aiservices.domain.mltextrecog.modelrepo.MlTextRecognitionModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Implementation of RecognizeTextInImage use case which runs text recognition
 * through QueueableUseCase, delegating to MlTextRecognitionModel.
 */
class RecognizeTextInImage(
    private val model: MlTextRecognitionModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
): QueueableUseCase<MlBradaLiaParams, MlBradaLiaResult>(queue, AiUseCase.ML_TEXT_RECOGNITION, getPreferredHardware) {
    /**
     * Adds no work of its own, so the result and any exception come straight from model.recognize.
     */
    override suspend fun execute(params: MlBradaLiaParams): MlBradaLiaResult = model.recognize(params)
    /**
     * Being a getter rather than a stored value, a priority changed in the repository is seen on
     * the next read instead of being fixed at construction.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.ML_TEXT_RECOGNITION)
}
