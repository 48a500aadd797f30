/*
 * Supplies coroutine dispatchers through methods whose defaults return Dispatchers.Main, Default,
 * Unconfined and IO. An implementation may override any of them to return another dispatcher.
 */
package com.motorola.aiservices.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    fun main(): CoroutineDispatcher = Dispatchers.Main
    fun default(): CoroutineDispatcher = Dispatchers.Default
    fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
