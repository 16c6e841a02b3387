/*
 * Treats a cached row as stale once it is more than a day old, and a list as stale if any of its
 * rows is.
 */
package cacheentry

import java.util.concurrent.TimeUnit

object CacheEntryUtils {

    private val MAX_AGE = TimeUnit.DAYS.toMillis(1)

    fun isExpired(entry: DaoResult): Boolean = System.currentTimeMillis() - entry.timestamp > MAX_AGE

    fun isExpired(entries: List<DaoResult>): Boolean = entries.any { isExpired(it) }
}
