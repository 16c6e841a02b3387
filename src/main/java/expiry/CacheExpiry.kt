/*
 * Adds an isStale check on DaoResult that defers entirely to CacheEntryUtils.isExpired.
 */
package expiry

import cacheentry.CacheEntryUtils
import cacheentry.DaoResult

fun DaoResult.isStale(): Boolean = CacheEntryUtils.isExpired(this)
