/*
 * Carries a model error as an integer errorCode and sets no message.
 */
package com.motorola.aiservices.core.exception

class ModelInternalException(val errorCode: Int) : Exception()
