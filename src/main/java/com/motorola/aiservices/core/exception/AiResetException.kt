/*
 * Unchecked exception for a failed AI model reset, with a default message.
 */
package com.motorola.aiservices.core.exception

class AiResetException(message: String = "Something went wrong while resetting the AI model") :
    RuntimeException(message)
