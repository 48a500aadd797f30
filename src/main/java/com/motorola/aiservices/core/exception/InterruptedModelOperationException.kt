/*
 * Unchecked exception for an AI model operation that was interrupted.
 */
package com.motorola.aiservices.core.exception

class InterruptedModelOperationException(message: String = "AI model interrupted.") :
    RuntimeException(message)
