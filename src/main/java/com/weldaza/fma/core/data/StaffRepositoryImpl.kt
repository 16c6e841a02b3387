/*
 * Loads one staff member for a site from either a local store or a remote service, depending on
 * the requested fetch source. getStaffInfo picks the path. The cache helper sorts a stored entry
 * into empty, stale or usable. The network helper fetches the member and can write it back to the
 * store. An empty remote response throws, and so does a RemoteSource lookup that finds no usable
 * entry.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.StaffRepository
import app.mapping.toStaffMember
import app.mapping3.toEntityModel
import model.StaffMember
import cache.mapping.toSiteEntity
import expiry.isStale
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.StaffDao
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.remote.exception.RemoteDataNotFoundException
import com.weldaza.fma.core.data.remote.model.Staff
import remote.service.StaffService

class StaffRepositoryImpl(
    private val remoteStaffService: StaffService,
    private val cacheStaffService: StaffDao,
) : StaffRepository {
    private suspend fun getStaffFromCache(
        staffId: Long,
        siteId: String,
    ): CacheResult<ClassCacheEntry> {
        // A missing row returns Empty at once, so the staleness check runs only on a stored entry.
        val cacheEntry =
            cacheStaffService.getStaff(staffId, siteId)
                ?: return CacheResult.Empty
        // A stale result carries no value, so callers handle it like a miss.
        val result =
            if (cacheEntry.isStale()) {
                CacheResult.CacheResultStale
            } else {
                CacheResult.CacheResultSuccess(cacheEntry)
            }
        return result
    }

    private suspend fun getStaffFromNetwork(
        staffId: Long,
        siteId: String,
        skipCache: Boolean,
    ): StaffMember {
        // The service takes a list of ids, and here it always gets a one-element list.
        val response =
            remoteStaffService.fetchStaff(
                staffId = listOf(staffId),
                siteId = siteId,
            )
        if (response.isEmpty()) {
            throw RemoteDataNotFoundException(message = "Staff not found in remote")
        }
        // Only the first element is used.
        val staff = response.first().toStaffMember()
        // Storing under siteId lets a later null-source call read the member back while it is
        // fresh.
        if (!skipCache) {
            cacheStaffService.upsert(staff.toSiteEntity(siteId))
        }
        return staff
    }

    override suspend fun getStaffInfo(
        staffId: Long,
        siteId: String,
        source: FetchSource?,
    ): StaffMember =
        when (source) {
            // No source given: use a fresh cache entry, otherwise load from the network
            null -> {
                // Both Empty and CacheResultStale fall to the else branch, which fetches and
                // re-stores the member.
                when (val result = getStaffFromCache(staffId, siteId)) {
                    is CacheResult.CacheResultSuccess -> result.value.toEntityModel()
                    else -> getStaffFromNetwork(staffId, siteId, false)
                }
            }
            is FetchSource.LiveSource -> {
                getStaffFromNetwork(
                    staffId,
                    siteId,
                    false,
                )
            }
            is FetchSource.CachedSource -> {
                // The skipCaching flag decides whether the fetched member is stored.
                getStaffFromNetwork(
                    staffId,
                    siteId,
                    source.skipCaching,
                )
            }
            FetchSource.RemoteSource -> {
                // This path only reads the store and never falls back to the network.
                when (val result = getStaffFromCache(staffId, siteId)) {
                    is CacheResult.CacheResultSuccess -> result.value.toEntityModel()
                    else -> throw DataNotFoundException("Staff not found in cache")
                }
            }
        }
}
