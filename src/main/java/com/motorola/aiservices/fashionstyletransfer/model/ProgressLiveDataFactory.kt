package com.motorola.aiservices.fashionstyletransfer.model

import androidx.lifecycle.MutableLiveData

/** Creates the LiveData that carries the pipeline's progress. */
internal object ProgressLiveDataFactory : Function0<MutableLiveData<Int>> {
    /**
     * Each call returns a new LiveData that holds no value until one is posted.
     */
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
