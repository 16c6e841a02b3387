/*
 * Wraps the callback-based ConnectV3Api.getUserPasses as a suspend call that returns a
 * UserPassesResponse for the given site and user. Success is delivered through
 * UserV3ServiceImplGetUserPassesClosure2x1. The failure lambda rethrows the reported error where
 * the caller suspended, so errors come back as exceptions rather than values.
 */
package com.weldaza.fma.core.data.remote.service

import api.ConnectV3Api
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import request.UserPassesRequest
import remote.service.UserPassesService

class UserV3ServiceImpl(internal val connectV3Api: ConnectV3Api) : UserPassesService {

    override suspend fun fetchUserPasses(params: UserPassesRequest): UserPassesResponse {
        return suspendCancellableCoroutine { continuation ->
            connectV3Api.getUserPasses(
                params.siteId,
                params.userId,
                UserV3ServiceImplGetUserPassesClosure2x1(continuation),
                { continuation.resumeWithException(it) }
            )
        }
    }
}
