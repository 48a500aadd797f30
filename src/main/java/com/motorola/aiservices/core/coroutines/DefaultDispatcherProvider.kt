/*
 * Implements DispatcherProvider by delegating each override to the interface's default method, so
 * it returns the standard Dispatchers instances unchanged.
 */
package com.motorola.aiservices.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher

class DefaultDispatcherProvider : DispatcherProvider {
    override fun main(): CoroutineDispatcher = super.main()

    override fun default(): CoroutineDispatcher = super.default()

    override fun unconfined(): CoroutineDispatcher = super.unconfined()

    override fun io(): CoroutineDispatcher = super.io()
}
