/*
 * Loads, saves and signs waivers for a subscriber's client profile. A remote user service and a
 * local profile cache back it, and the FetchSource passed to getClientProfile picks between them.
 * Network reads write the mapped profile into the cache unless the caller opts out.
 * saveClientProfile sends the update remotely first and touches the cache only after the server
 * accepts it. signLiabilityWaiver turns the location service's success and failure callbacks into
 * a single suspending call.
 */
package com.weldaza.fma.core.data

import api.ConnectUserService
import app.favorites.ClientProfileRepository
import app.favorites.FetchSource
import app.mapping.fromResponseBody
import app.mapping.toBodyOrNull
import app.mapping.toHttpException
import app.mapping.toUser
import app.model.SiteId
import app.model.SubscriberClientProfile
import cache.mapping.toDomainUser
import cache.mapping.toUserProfile
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SubscriberProfileDao
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.core.data.cache.toCachedResult
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import location.MbLocationService

class SubscriberClientProfileRepositoryImpl(
    private val connectUserService: ConnectUserService,
    private val cache: SubscriberProfileDao,
    private val mbLocationService: MbLocationService,
) : ClientProfileRepository {

    private suspend fun getSubscriberClientProfileCache(
        identityUserId: IdentityUserId,
        siteId: SiteId,
    ): CacheResult<SubscriberClientProfileEntity> {
        // Wraps the DAO lookup as a CacheResult, which is a success holding the entity, stale or
        // empty, so callers can tell a usable hit from a miss.
        return cache.getSubscriberProfile(
            identityUserId.value,
            siteId.value
        ).toCachedResult()
    }

    private suspend fun getSubscriberClientProfileNetwork(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        skipCache: Boolean,
    ): SubscriberClientProfile? {
        // When toBodyOrNull yields null, the method returns null and writes nothing to the cache.
        val userProfile =
            connectUserService.getSubscriber(siteId.value, siteId.value, identityUserId.value)
                .toBodyOrNull()
        return userProfile?.toUser(identityUserId, siteId)?.also {
            // Passing skipCache as true returns a fresh profile while leaving the stored copy
            // unchanged.
            if (!skipCache) {
                cache.saveSubscriberProfile(it)
            }
        }
    }

    override suspend fun saveClientProfile(subscriberClientProfile: SubscriberClientProfile) {
        val userProfile = subscriberClientProfile.toUserProfile()
        val response = connectUserService.updateSubscriber(
            userProfile,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.identityUserId.value
        )

        // Throws before the cache write, so a rejected update never replaces the cached profile.
        // The exception is built from the error body and the HTTP status code.
        if (response.isSuccessful.not()) {
            throw response.errorBody().fromResponseBody(response.code())
        }

        cache.saveSubscriberProfile(subscriberClientProfile)
    }

    override suspend fun getClientProfile(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        source: FetchSource?,
    ): SubscriberClientProfile? {
        // Only the null branch combines both sources. Each FetchSource value goes to exactly one
        // of them.
        return when (source) {
            // Reads the cache only: a stale or empty result gives null here, and the network is
            // never called.
            FetchSource.RemoteSource -> getSubscriberClientProfileCache(
                identityUserId,
                siteId
            ).takeIf { it is CacheResult.CacheResultSuccess }
                ?.let {
                    (it as CacheResult.CacheResultSuccess<SubscriberClientProfileEntity>).value.let(
                        SubscriberClientProfileEntity::toDomainUser
                    )
                }

            // Always hits the network and always stores the result in the cache.
            FetchSource.LiveSource -> getSubscriberClientProfileNetwork(
                identityUserId,
                siteId,
                false
            )

            is FetchSource.CachedSource -> getSubscriberClientProfileNetwork(
                identityUserId,
                siteId,
                source.skipCaching
            )

            // No source given: use the cached profile, otherwise fetch it from the network
            null -> when (val cacheResult = getSubscriberClientProfileCache(identityUserId, siteId)) {
                is CacheResult.CacheResultSuccess -> cacheResult.value.let(SubscriberClientProfileEntity::toDomainUser)

                // Stale and empty cache entries are handled the same way: the profile is refetched
                // and the cache is refreshed.
                CacheResult.CacheResultStale -> getSubscriberClientProfileNetwork(
                    identityUserId,
                    siteId,
                    false
                )

                CacheResult.CacheResultEmpty -> getSubscriberClientProfileNetwork(
                    identityUserId,
                    siteId,
                    false
                )
            }
        }
    }

    override suspend fun signLiabilityWaiver(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    ) {
        // Suspends until one callback fires. Success resumes with Unit, and failure is mapped
        // through toHttpException and thrown to the caller.
        return suspendCancellableCoroutine { continuation ->
            mbLocationService.submitLiabilityWaiver(
                pendingLiabilityWaiverSignature.file,
                pendingLiabilityWaiverSignature.siteId.toInt(),
                subscriberClientId.value,
                { continuation.resume(Unit) },
                { continuation.resumeWithException(it.toHttpException()) }
            )
        }
    }
}
