package com.motorola.aiservices.domain.optimizedcharging.datarepo

/**
 * Stores context subscription callback ids; prediction is refused while this map is empty.
 */
interface OptimizedChargingRepository {

    /**
     * Save the subscribed context callback ids.
     *
     * @param contexts The contexts to save.
     */
    fun saveSubscribedContexts(contexts: Map<String, String>)

    /**
     * Get the subscribed context callback ids.
     *
     * @return The subscribed contexts.
     */
    fun getSubscribedContexts(): HashMap<String, String>
}
