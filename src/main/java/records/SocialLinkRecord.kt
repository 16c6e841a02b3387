/*
 * Gives the cache entry entity a second name, used for cached social link rows.
 */
package records

typealias SocialLinkRecord = cacheentry.CacheEntryEntity
