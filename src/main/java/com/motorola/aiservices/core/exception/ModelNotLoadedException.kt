/*
 * Exception for using a model before it has been loaded.
 */
package com.motorola.aiservices.core.exception

class ModelNotLoadedException(message: String = "Model not loaded yet") : Exception(message)
