/*
 * Extends Exception for an invalid type. Callers may override the short default message.
 */
package com.motorola.aiservices.core.exception

class InvalidTypeException(message: String = "Invalid Type") : Exception(message)
