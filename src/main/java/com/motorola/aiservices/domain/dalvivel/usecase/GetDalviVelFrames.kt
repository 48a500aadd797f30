package com.motorola.aiservices.domain.dalvivel.usecase

import android.net.Uri
import com.motorola.aiservices.domain.dalvivel.datarepo.DalviVelRepository

class GetDalviVelFrames(val repository: DalviVelRepository) {

    /**
     * Delegates to the repository; operator invoke lets callers write getDalviVelFrames(dir, pkg).
     */
    operator fun invoke(framesDir: String, clientPackage: String): ArrayList<Uri> {
        return repository.getDalviVelFrames(framesDir, clientPackage)
    }

}
