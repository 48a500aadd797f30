package com.motorola.aiservices.domain.appusage.datarepo

interface AppUsageRepository {

    /** get the timestamp of last training the model */
    fun getLastTrainingTimestamp(): Long

    /** save the timestamp of training the model */
    fun saveLastTrainingTimestamp(timestamp: Long)

    /**
     * An empty map means subscribe was never called, and prediction then fails.
     */
    fun getSubscribedContexts(): HashMap<String, String>

    fun saveSubscribedContexts(contexts: Map<String, String>)
}
