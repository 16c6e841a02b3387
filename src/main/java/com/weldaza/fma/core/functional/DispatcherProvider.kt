package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app runs on; tests pass their own. */
class DispatcherProvider(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO,
    private val default: CoroutineDispatcher = Dispatchers.Default,
) {
    fun main() = main

    fun io() = io

    fun default() = default

    fun getIOContext() = io

    fun launchDispatcher() = io

    fun eventDispatcher() = default
}
