/*
 * Exception whose default message points callers to the method's other signatures.
 */
package com.motorola.aiservices.core.exception

class MethodNotImplemented(
    message: String = "Method not implemented yet, try  the other methods signatures"
) : Exception(message)
