/*
 * Wraps a people-nature classification model as a queueable use case tagged
 * AiUseCase.PEOPLE_NATURE_CLASSIFIER, handing the queue and hardware lookup to the
 * QueueableUseCase base. execute passes the Bitmap straight to the model and returns its
 * label-to-float map unchanged.
 */
package com.motorola.aiservices.domain.peoplenatureclassifier.usecase

import android.graphics.Bitmap

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo.PeopleNatureClassifierModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyPeopleNatureClassifier(
    private val model: PeopleNatureClassifierModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, Map<String, Float>>(queue, AiUseCase.PEOPLE_NATURE_CLASSIFIER, getPreferredHardware) {
    override suspend fun execute(params: Bitmap): Map<String, Float> {
        return model.performPeopleNatureClassifier(params)
    }

    /**
     * A getter, so the priority is fetched from priorityRepository on every read rather than fixed
     * at construction.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.PEOPLE_NATURE_CLASSIFIER)
}
