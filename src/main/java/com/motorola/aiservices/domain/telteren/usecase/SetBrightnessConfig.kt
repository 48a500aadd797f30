/*
 * Forwards a brightness config to TelteRenModel.setBrightnessConfig as a queued
 * ADAPTIVE_BRIGHTNESS task. The queue and the preferred-hardware lookup go to QueueableUseCase.
 */
package com.motorola.aiservices.domain.telteren.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Shares the ADAPTIVE_BRIGHTNESS use case and priority lookup with ApplyTelteRen, so
 * config and apply requests are ordered by the same priority value.
 */
class SetBrightnessConfig
(
    private val telteRen: TelteRenModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<TelteRenConfigParams, TelteRenConfigResult>(queue, AiUseCase.ADAPTIVE_BRIGHTNESS, getPreferredHardware)
{
    // Passes params straight through. The config result comes from the model, and exceptions are
    // not caught here.
    override suspend fun execute(params: TelteRenConfigParams): TelteRenConfigResult
    {
        return telteRen.setBrightnessConfig(params)
    }

    // Evaluated on each read, so a priority changed in PriorityRepository takes effect for later
    // reads. Changing the use case key here would break the shared ordering with ApplyTelteRen.
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.ADAPTIVE_BRIGHTNESS)
}
