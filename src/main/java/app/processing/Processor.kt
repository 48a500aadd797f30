package app.processing

import app.models.config.ComputeHardware

/**
 * Runs a step on the given hardware; the caller suspends until the result arrives.
 */
interface Processor {
    suspend fun process(step: Step, idle: ComputeHardware, preferredCompute: ComputeHardware?): Any?
}
