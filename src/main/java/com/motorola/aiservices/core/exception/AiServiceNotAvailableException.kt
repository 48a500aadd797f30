/*
 * Unchecked exception for an AI use case this device cannot provide.
 */
package com.motorola.aiservices.core.exception

class AiServiceNotAvailableException(
    message: String = "Requested AI use case is not available on this device"
) : RuntimeException(message)
