/*
 * Extends Exception, not RuntimeException, for a method that does not fit the current runtime
 * type.
 */
package com.motorola.aiservices.core.exception

class InvalidMethod(message: String = "This method is not valid for this type of runtime") :
    Exception(message)
