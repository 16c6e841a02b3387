/*
 * Turns the callback-based ProfileApi into suspend functions for loading the user's sites and for
 * setting a user's subscriber. Each call suspends until ProfileApi invokes the success or error
 * callback, then returns the result or throws the error.
 */
package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.UserSite
import dataservice.ProfileApi
import remote.service.RemoteUserService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class UserSitesServiceImpl(private val remoteUserService: ProfileApi) : RemoteUserService {

    override suspend fun getUserSites(): List<UserSite> {
        // The received sites pass through toList so the caller gets a List.
        return suspendCancellableCoroutine<List<UserSite>> { cont ->
            remoteUserService.fetchUserSites(
                { sites -> cont.resume(sites.toList()) },
                { cont.resumeWithException(it) }
            )
        }
    }

    override suspend fun updateSubscriber(userId: Long, subscriberId: Long) {
        // Success carries no data, so the continuation is resumed with Unit.
        return suspendCancellableCoroutine<Unit> { cont ->
            remoteUserService.updateSubscriber(
                userId,
                subscriberId,
                { cont.resume(Unit) },
                { cont.resumeWithException(it) }
            )
        }
    }
}
