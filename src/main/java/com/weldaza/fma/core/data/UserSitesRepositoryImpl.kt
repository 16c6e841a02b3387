/*
 * Serves the user's sites as a flow, choosing between the local cache and the remote service based
 * on FetchSource. Network results are mapped with toSite and can replace the whole cache before
 * they are emitted. Cached results are mapped with toSubscriber.
 */
package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.LocationSettingsRepository
import app.mapping3.toSite
import app.mapping3.toSubscriber
import model.UserSiteEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserSiteDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import remote.service.RemoteUserService

class UserSitesRepositoryImpl(
	private val remoteUserService: RemoteUserService,
	private val cachedUserSiteService: UserSiteDao,
) : LocationSettingsRepository {

	private fun observeCachedSites() = cachedUserSiteService.observeAll().asCachedResultFlowList()

	// Loads the sites from the server and, unless told otherwise, stores them in the cache before emitting them.
	private fun getUserSitesFromNetwork(skipUpdatingCache: Boolean = false): Flow<List<UserSiteEntity>> = flow {
		val sites = remoteUserService.getUserSites()
			.map { it.toSite() }

		// When skipped, the network list is still emitted but the cache keeps its previous
		// contents.
		if (!skipUpdatingCache) {
			cachedUserSiteService.replaceAll(sites)
		}
		emit(sites)
	}

	override fun observeLocations(source: FetchSource?): Flow<List<UserSiteEntity>> = when (source) {
		FetchSource.RemoteSource -> {
			// Reads only the cache, and any non-success CacheResult becomes an empty list rather
			// than an error.
			observeCachedSites()
				.map { cachedResult ->
					when (cachedResult) {
						is CacheResult.CacheResultSuccess -> cachedResult.data.map { it.toSubscriber() }
						else -> emptyList()
					}
				}
		}
		is FetchSource.LiveSource -> {
			getUserSitesFromNetwork()
		}
		is FetchSource.CachedSource -> {
			// Performs the same network fetch as LiveSource, and skipCaching alone decides whether
			// replaceAll runs.
			getUserSitesFromNetwork(skipUpdatingCache = source.skipCaching)
		}
		null -> {
			// Uses the cached sites when available, otherwise falls back to the network.
			observeCachedSites()
				.flatMapLatest { cachedResult ->
					when (cachedResult) {
						is CacheResult.CacheResultSuccess -> {
							flow {
								emit(cachedResult.data.map { it.toSubscriber() })
							}
						}
						else -> getUserSitesFromNetwork()
					}
				}
		}
	}
}
