/*
 * Resolves a user's business link for a site by reading a local cache, calling the gateway's
 * putBusinessLink, or both, as chosen by the FetchSource. getFamilyAccount picks the path;
 * confirmUserBusinessLink makes the remote call and writes a non-null result to the cache unless
 * told to skip it; getUserBusinessLinkFromCache wraps the DAO lookup in a CacheResult. An
 * HttpException from the remote path becomes a null result rather than an error.
 */
package com.weldaza.fma.core.data

import app.mapping3.toFamilyAccount
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserBusinessLinkDao
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import app.mapping.toBodyOrNull
import app.mapping.toFamilyAccount
import app.model.NumericValue
import app.favorites.FamilyAccountRepository
import app.favorites.FetchSource

class UserBusinessLinkRepositoryImpl(
    private val businessLinkApi: LegacyGatewayApi,
    private val cachedUserBusinessLinkService: UserBusinessLinkDao
) : FamilyAccountRepository {
    override suspend fun getFamilyAccount(
        userId: IdentityUserId,
        siteId: NumericValue,
        source: FetchSource?
    ): UserBusinessLink? {
        return when (source) {
            FetchSource.RemoteSource -> {
                // RemoteSource reads only the cache: any non-success CacheResult, such as a miss,
                // yields null and no network call is made.
                getUserBusinessLinkFromCache(userId, siteId)
                    .takeIf { it is CacheResult.CacheResultSuccess }
                    ?.let { (it as CacheResult.CacheResultSuccess<UserBusinessLinkEntity>).value }
                    ?.toFamilyAccount()
            }

            is FetchSource.LiveSource -> {
                // LiveSource always calls the gateway, and a confirmed link is saved to the cache.
                confirmUserBusinessLink(
                    userId = userId,
                    siteId = siteId
                )
            }

            is FetchSource.CachedSource -> {
                // skipCaching decides whether a confirmed link is written to the cache; the cache
                // is never read on this path.
                confirmUserBusinessLink(
                    userId = userId,
                    siteId = siteId,
                    skipCache = source.skipCaching
                )
            }

            // No source given: use the cached link, otherwise confirm it remotely
            null -> {
                getUserBusinessLinkFromCache(userId, siteId).let { cacheResult ->
                    when (cacheResult) {
                        is CacheResult.CacheResultSuccess -> {
                            cacheResult.value.toFamilyAccount()
                        }

                        else -> {
                            // A cache miss or failure falls back to the remote call, whose result
                            // is then cached for the next lookup.
                            confirmUserBusinessLink(
                                userId = userId,
                                siteId = siteId
                            )
                        }
                    }
                }
            }

        }
    }

    private suspend fun confirmUserBusinessLink(
        userId: IdentityUserId,
        siteId: NumericValue,
        skipCache: Boolean = false
    ): UserBusinessLink? {
        return try {
            // If toBodyOrNull or the mapping gives null, null is returned and nothing is saved.
            businessLinkApi.putBusinessLink(
                userId = userId.value,
                siteId = siteId.value
            ).toBodyOrNull()?.toFamilyAccount()?.also {
                // Only a non-null mapped link reaches this save.
                if (!skipCache) {
                    cachedUserBusinessLinkService.saveLink(it)
                }
            }
        } catch (ex: HttpException) {
            // Only HttpException becomes null; any other exception propagates to the caller.
            null
        }
    }

    private suspend fun getUserBusinessLinkFromCache(
        userId: IdentityUserId,
        siteId: NumericValue
    ): CacheResult<UserBusinessLinkEntity> {
        // The DAO is keyed by the raw user id value and the site id as a Long.
        return cachedUserBusinessLinkService.getLink(userId.value, siteId.toLong()).toCachedResult()
    }
}
