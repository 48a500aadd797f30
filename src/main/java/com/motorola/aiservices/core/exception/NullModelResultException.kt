/*
 * NullPointerException subclass, so handlers for NullPointerException also catch a null model
 * output.
 */
package com.motorola.aiservices.core.exception

class NullModelResultException(message: String = "AIModel returned a null output") :
    NullPointerException(message)
