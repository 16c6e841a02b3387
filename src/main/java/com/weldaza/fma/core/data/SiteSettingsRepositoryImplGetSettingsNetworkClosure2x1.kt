/*
 * Wraps the remote site settings request for one site as a suspend function value, holding the
 * repository and site id so the request runs only when invoked.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.remote.model.RestApiResponse
import com.weldaza.fma.core.data.remote.model.SiteSetting
import retrofit2.Response

/**
 * Fetches all site settings of [siteId] from the remote service.
 */
internal class SiteSettingsRepositoryImplGetSettingsNetworkClosure2x1(
    private val siteSettingsRepository: SiteSettingsRepositoryImpl,
    private val siteId: String
) : suspend () -> Response<RestApiResponse<ArrayList<SiteSetting<*>>>> {
    override suspend fun invoke(): Response<RestApiResponse<ArrayList<SiteSetting<*>>>> {
        // The Retrofit Response is returned as is, without checking its status or body, so the
        // caller must handle failures.
        return siteSettingsRepository.remoteService.getSiteSettings(siteId, emptyList())
    }
}
