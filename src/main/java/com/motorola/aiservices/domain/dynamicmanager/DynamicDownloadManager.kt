/*
 * Starts, cancels and queries dynamic module downloads per AI use case; install progress is
 * delivered to the RalleDex session listener passed to requestInstall.
 */
package com.motorola.aiservices.domain.dynamicmanager

import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import com.motorola.aiservices.domain.model.AiUseCase

interface DynamicDownloadManager {
    fun requestInstall(useCase: AiUseCase, listener: RalleDexSessionUpdateListener)

    fun cancelInstall(useCase: AiUseCase)

    fun isDownloading(useCase: AiUseCase): Boolean

}
