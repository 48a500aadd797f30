/*
 * Unchecked exception for a failed AI model training run, with a default message.
 */
package com.motorola.aiservices.core.exception

class AiTrainingException(message: String = "Something went wrong while training the AI model") :
    RuntimeException(message)
