/*
 * Maps cached DAO rows, single or in a list, and flows of them, into CacheResult: null and empty
 * lists give Empty, entries that CacheEntryUtils reports as expired give CacheResultStale, and the
 * rest give CacheResultSuccess.
 */
package com.weldaza.fma.core.data.cache

import cacheentry.CacheEntryUtils
import cacheentry.DaoResult
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultStale
import com.weldaza.fma.core.data.cache.CacheResult.CacheResultSuccess
import com.weldaza.fma.core.data.cache.CacheResult.Empty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun <T : DaoResult> T?.toCachedResult(): CacheResult<T> = when {
    null == this -> Empty
    CacheEntryUtils.isExpired(this) -> CacheResultStale
    else -> CacheResultSuccess(this)
}

internal fun <T : DaoResult> Flow<T?>.asCachedResultFlow(): Flow<CacheResult<T>> =
    map { it.toCachedResult() }

internal fun <T : DaoResult> Flow<List<T>>.asCachedResultFlowList(): Flow<CacheResult<List<T>>> =
    map { it.toCachedResultList() }

internal fun <T : DaoResult> List<T>?.toCachedResultList(): CacheResult<List<T>> = when {
    null == this -> Empty
    // Checked before expiry, so an empty list is never passed to CacheEntryUtils.isExpired.
    isEmpty() -> Empty
    CacheEntryUtils.isExpired(this) -> CacheResultStale
    else -> CacheResultSuccess(this)
}
