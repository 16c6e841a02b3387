/*
 * Reads the signed-in user's Connect profile by one of the routes picked from the FetchSource: an
 * in-memory copy in profileCache, a stored row through userDao, or the remote service. Every
 * profile found in the DAO or fetched from the network is also put into profileCache, so later
 * reads with no source can be answered from memory. clearConnectUserProfile empties both memory
 * and the DAO, and observeAuthResult calls it before emitting. The Flow variant wraps the suspend
 * lookup and turns a null result into DataNotFoundException.
 */
package com.weldaza.fma.core.data

import android.net.Uri
import app.favorites.ConnectProfileCache
import app.favorites.ConnectRepository
import app.favorites.FetchSource
import app.mapping.toBodyOrNull
import app.mapping.toUserProfile
import app.mapping3.toUser
import app.model.UserProfile2
import app.requests.ContentFormat
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserDao
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.data.remote.service.RemoteUserProfileService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl

/**
 * The signed-in user's Connect (MINDBODY account) profile: from the Connect API ([connectUrl]), kept in memory
 * ([profileCache]) and in the cache ([userDao]).
 */
class ConnectUserProfileRepositoryImpl(
    private val remoteService: RemoteUserProfileService,
    private val userDao: UserDao,
    private val profileCache: ConnectProfileCache,
    private val connectUrl: HttpUrl,
) : ConnectRepository {

    override fun getConnectUri(): Uri = Uri.parse(connectUrl.toString())

    /**
     * HttpUrl.resolve follows URL rules: with a base path ending in a slash "profile" is appended,
     * otherwise it replaces the last path segment.
     */
    override fun getProfileUri(): Uri = Uri.parse(connectUrl.resolve("profile").toString())

    /** The browser sign-in at [getConnectUri] ends here: the cached profile is dropped, so the next read loads it again. */
    override fun observeAuthResult(params: ContentFormat): Flow<Unit> = flow {
        clearConnectUserProfile()
        emit(Unit)
    }

    override suspend fun clearConnectUserProfile() {
        profileCache.setConnectUserProfile(null)
        userDao.deleteAll()
    }

    override suspend fun getConnectUserProfileSuspend(identityUserId: IdentityUserId?, source: FetchSource?): UserProfile2? {
        // A null id ends every route with null, so the Flow variant throws in that case.
        val userId = identityUserId ?: return null
        return when (source) {
            FetchSource.RemoteSource -> getCachedProfile(userId) ?: getNetworkProfile(userId)
            FetchSource.LiveSource -> getNetworkProfile(userId)
            is FetchSource.CachedSource -> getNetworkProfile(userId, source.skipCaching)
            // The in-memory copy is used only when it belongs to this user; a copy from another
            // account falls through to the DAO and then to the network.
            null -> profileCache.getCachedConnectUserProfile()?.takeIf { it.identityUserId == userId }
                ?: getCachedProfile(userId)
                ?: getNetworkProfile(userId)
        }
    }

    override fun getConnectUserProfile(identityUserId: IdentityUserId?, source: FetchSource?): Flow<UserProfile2> = flow {
        emit(getConnectUserProfileSuspend(identityUserId, source) ?: throw DataNotFoundException("No Connect profile"))
    }

    private suspend fun getCachedProfile(userId: IdentityUserId): UserProfile2? =
        when (val cached = userDao.getByIdentityUserId(userId.value).toCachedResult()) {
            is CacheResult.CacheResultSuccess -> cached.value.toUser().also { profileCache.setConnectUserProfile(it) }
            // Stale rows count as misses just like empty ones, so the caller falls back to the
            // network.
            CacheResult.CacheResultEmpty, CacheResult.CacheResultStale -> null
        }

    /**
     * When toBodyOrNull gives null the chain stops, the result is null, and neither the DAO nor
     * the memory copy is written.
     */
    private suspend fun getNetworkProfile(userId: IdentityUserId, skipCaching: Boolean = false): UserProfile2? =
        remoteService.getRemoteUserProfile(userId.value).toBodyOrNull()?.toUserProfile(userId)?.also {
            if (!skipCaching) userDao.saveUser(it)
            // The memory copy is refreshed even when skipCaching keeps the row out of the DAO.
            profileCache.setConnectUserProfile(it)
        }
}
