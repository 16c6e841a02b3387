package com.weldaza.fma.core.functional

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Joins identical calls that run at the same time: while a call for ([name], [type], key) is
 * in flight, later callers wait for its result instead of starting their own.
 */
interface CoalescenceOwner {
    suspend fun <K, T> coalesce(key: K, type: Class<T>, name: String, scope: CoroutineScope?, block: suspend (K) -> T): T
}

class CoalescenceOwnerImpl : CoalescenceOwner {

    private val inFlight = ConcurrentHashMap<List<Any?>, Deferred<Any?>>()

    override suspend fun <K, T> coalesce(
        key: K,
        type: Class<T>,
        name: String,
        scope: CoroutineScope?,
        block: suspend (K) -> T,
    ): T = coroutineScope {
        // Name and type are part of the id, so equal keys from different calls never share a
        // result. The list compares elements, so the key needs value equality.
        val id = listOf(name, type, key)
        // computeIfAbsent makes one Deferred per id. LAZY defers the block until await. Without a
        // scope, the Job is dropped, so one caller's cancellation does not cancel the shared call.
        // remove(id, call) never evicts a newer call.
        val call = inFlight.computeIfAbsent(id) {
            (scope ?: CoroutineScope(this.coroutineContext.minusKey(Job))).async(start = CoroutineStart.LAZY) { block(key) }
                .also { call -> call.invokeOnCompletion { inFlight.remove(id, call) } }
        }
        // Every waiter gets the same result, or the same exception.
        type.cast(call.await())
    }
}
