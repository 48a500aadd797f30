/*
 * NullPointerException subclass for a model whose input shape is null.
 */
package com.motorola.aiservices.core.exception

class NullShapeException(message: String = "AIModel has null shape, did you set up the input shape?") :
    NullPointerException(message)
