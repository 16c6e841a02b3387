/*
 * Checks the coroutine helpers. SuspendComposeResult must wrap a value or a thrown exception in
 * Result2 but must let cancellation stop the caller. asResultFlow must turn a flow's exception
 * into a final Failure item. coalesce must let calls with the same name and key share one run
 * while it is in flight. The tests use runTest and runCurrent to control when coroutines start and
 * finish.
 */
package com.weldaza.fma.core.functional

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FunctionalTest {

    @Test
    fun composeResultWrapsFailuresButLetsCancellationStopTheCaller() = runTest {
        assertEquals(Result2.Success(2), SuspendComposeResult { 2 })
        val boom = IllegalStateException("boom")
        assertEquals(Result2.Failure(boom), SuspendComposeResult<Int> { throw boom })
        var resumed = false
        // The job suspends in awaitCancellation. If SuspendComposeResult wrapped the cancellation
        // as a Failure, the job would carry on and set resumed.
        val job = launch {
            SuspendComposeResult { awaitCancellation() }
            resumed = true
        }
        // runCurrent lets the job start and reach its suspension point before it is cancelled.
        runCurrent()
        job.cancel()
        job.join()
        assertFalse(resumed)
    }

    @Test
    fun resultFlowEndsWithTheFailureAfterTheValues() = runTest {
        val boom = IOException("offline")
        // The flow emits 1 and then throws. asResultFlow is expected to emit Success(1), then
        // Failure with the same exception, and then complete without throwing.
        val results = flow { emit(1); throw boom }.asResultFlow().toList()
        assertEquals(listOf(Result2.Success(1), Result2.Failure(boom)), results)
    }

    @Test
    fun coalesceJoinsCallsInFlightForTheSameNameAndKey() = runTest {
        val owner = CoalescenceOwnerImpl()
        val gate = CompletableDeferred<Unit>()
        var runs = 0
        // Each run increments runs and then waits on gate, so every call stays in flight until the
        // gate completes. The result string is built from the key.
        suspend fun call(key: Int, name: String = "get") =
            owner.coalesce(key, String::class.java, name, null) { runs++; gate.await(); "v$it" }
        // These four calls cover three distinct name and key pairs, (get, 1), (get, 2) and (other,
        // 1). The second call(1) joins the first, so runs is 3.
        val calls = listOf(async { call(1) }, async { call(1) }, async { call(2) }, async { call(1, "other") })
        runCurrent()
        assertEquals(3, runs)
        gate.complete(Unit)
        assertEquals(listOf("v1", "v1", "v2", "v1"), calls.awaitAll())
        // After the earlier runs have finished, a new call with key 1 runs the block again, making
        // runs 4. No result is kept once a call is done.
        assertEquals("v1", call(1))
        assertEquals(4, runs)
    }
}
