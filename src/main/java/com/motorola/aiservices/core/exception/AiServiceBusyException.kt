/*
 * Unchecked exception for an AI use case busy with another request.
 */
package com.motorola.aiservices.core.exception

class AiServiceBusyException(
    message: String = "Requested AI use case is busy with other request"
) : RuntimeException(message)
