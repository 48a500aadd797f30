/*
 * Exception for a runtime that this backend does not support.
 */
package com.motorola.aiservices.core.exception

class UnsupportedRunTime(message: String = "This runtime is not supported by this backend") :
    Exception(message)
