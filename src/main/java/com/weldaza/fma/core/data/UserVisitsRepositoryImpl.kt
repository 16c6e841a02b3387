/*
 * Serves a user's visits as a one-page flow fetched through VisitService, loads a visit's
 * cancellation details with a Volley GET, and deletes visits through ClassService. Every
 * FetchSource case, and a null source, ends in the same network fetch. Only CachedSource passes
 * its own skipCaching flag, and that flag at most logs a message. The flows are cold, so each
 * collection makes a fresh service call, and the class keeps no state between calls.
 */
package com.weldaza.fma.core.data

import api.ApiUrls
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.service.ClassService
import com.weldaza.fma.core.data.remote.service.VisitService
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import app.mapping.toClassVisit
import app.model.NumericValue
import app.model.PageEntity
import app.model.VisitEntity
import app.favorites.FetchSource
import app.favorites.VisitRepository
import request.RemoveVisitRequest
import app.requests.VisitRequest as UserVisitsRequest
import dataservice.MbDataService as AppSettingsProvider
import api.add
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserVisitsRepositoryImpl(
    private val homeModuleService: VisitService,
    private val userVisitsService: ClassService
) : VisitRepository {

    private fun getUserVisits(params: UserVisitsRequest): Flow<PageEntity<VisitEntity>> =
        getUserVisitsNetwork(params, skipCaching = false)

    private fun getUserVisitsNetwork(
        params: UserVisitsRequest,
        skipCaching: Boolean
    ): Flow<PageEntity<VisitEntity>> = flow {
        // The ordering key is startDateTime when a start time is set and -startDateTime when it is
        // not.
        val response = homeModuleService.getUserVisits(
            userId = params.requestedUserId,
            visitsRequest = ApiUrls.visitsParams(params),
            orderBy = listOf(if (params.startDateTimeUtc != null) "startDateTime" else "-startDateTime"),
        )
        val visits = response.results.map { it.toClassVisit() }

        // totalResultCount is the server's resultCount, not visits.size, so the two are set
        // independently.
        val page = PageEntity(
            totalResultCount = response.resultCount,
            results = visits
        )
        // skipCaching only adds a log line, and the page is emitted the same way in both cases.
        if (skipCaching) {
            Logger.instance.log("Cache not implemented")
        }
        emit(page)
    }

    /**
     * Bridges the callback request to a suspend call. CancelVisitResponseListener is handed the
     * continuation to resume with the model, and a VolleyError resumes it with that exception.
     */
    override suspend fun getVisitCancellation(userId: IdentityUserId, siteId: NumericValue, visitId: Long): VisitCancelModel =
        suspendCoroutine { continuation ->
            val path = ApiUrls.cancelVisitPath(userId.value, visitId)

            AppSettingsProvider.getInstance().requestQueue.add(
                Request.Method.GET,
                path,
                VisitCancelModel::class.java,
                ApiUrls.siteParams(siteId.value),
                CancelVisitResponseListener(continuation),
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }

    override suspend fun getUserVisits(request: UserVisitsRequest, source: FetchSource?): Flow<PageEntity<VisitEntity>> {
        return when(source) {
            is FetchSource.RemoteSource -> getUserVisits(request)
            is FetchSource.LiveSource -> getUserVisits(request)
            is FetchSource.CachedSource -> {
                // This is the only branch that passes the caller's skipCaching value on; the other
                // branches use false.
                getUserVisitsNetwork(request, source.skipCaching)
            }
            // No source given: fetch from the network
            null -> getUserVisits(request)
        }
    }

    override suspend fun removeVisit(siteId: String, visitId: Long) {
        // visitId is passed both as an argument and inside the RemoveVisitRequest.
        userVisitsService.deleteVisit(siteId, visitId, RemoveVisitRequest(visitId))
    }

}
