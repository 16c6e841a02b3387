/*
 * Lets app.source code refer to cacheentry.CacheEntryEntity by the alias GymRecord.
 */
package app.source

typealias GymRecord = cacheentry.CacheEntryEntity
