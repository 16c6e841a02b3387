package com.weldaza.fma.core.data.cache

/** What a cache read found: a fresh row (or rows), a stale one, or nothing. */
sealed class CacheResult<out T> {

    data class CacheResultSuccess<out T>(val value: T) : CacheResult<T>() {
        val data: T get() = value
        val entities: T get() = value
    }

    object CacheResultStale : CacheResult<Nothing>()

    object CacheResultEmpty : CacheResult<Nothing>()

    // Other names of the results. A `when` that must be exhaustive names the two objects themselves
    // (CacheResultStale, CacheResultEmpty): Kotlin does not count an object reached through a typealias.
    typealias Success<V> = CacheResultSuccess<V>
    typealias CacheResultExpired = CacheResultStale
    typealias Expired = CacheResultStale
    typealias Empty = CacheResultEmpty
    typealias CacheResultMissing = CacheResultEmpty
}
