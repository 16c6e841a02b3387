package com.weldaza.fma.core.functional

import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a suspending block and wraps its value or its exception in a [Result2].
 * Cancellation is not caught, so the caller's coroutine still stops.
 */
object SuspendComposeResult {

    suspend operator fun <T> invoke(block: suspend () -> T): Result2<T> = try {
        Result2.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result2.Failure(t)
    }

    suspend fun <T> compose(block: suspend () -> T) = invoke(block)

    suspend fun <T> execute(block: suspend () -> T) = invoke(block)

    suspend fun <T> executeSafely(block: suspend () -> T) = invoke(block)

    suspend fun <T> executeSuspendResult(block: suspend () -> T) = invoke(block)

    suspend fun <T> of(block: suspend () -> T) = invoke(block)

    suspend fun <T> result(block: suspend () -> T) = invoke(block)

    suspend fun <T> runSuspendCatching(block: suspend () -> T) = invoke(block)

    suspend fun <T> suspendCostFunctions(block: suspend () -> T) = invoke(block)
}
