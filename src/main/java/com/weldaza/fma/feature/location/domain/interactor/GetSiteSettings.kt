/*
 * Produces a site's settings as SiteSettings, either loaded once or as a Flow. It saves them as
 * location settings when their siteId matches the selected location. The site id comes from the
 * param, or from the selected location subscriber id when none is given. The repository receives a
 * LiveSource filter only on a forced refresh.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.favorites.FetchSource
import app.favorites.SiteSettingsRepository
import app.location.CredentialsManager
import app.model.FlowUseCase
import com.weldaza.fma.core.functional.isTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import settings.GetSiteSettingsParam
import settings.mapping.toLocationSettings
import settings.mapping.toSiteSettings
import sitesettings.SiteSettings

class GetSiteSettings(
    private val siteSettingsRepo: SiteSettingsRepository,
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val credentialsManager: CredentialsManager,
) : FlowUseCase<GetSiteSettingsParam?, SiteSettings> {

    suspend fun loadSiteSettings(param: GetSiteSettingsParam? = null): SiteSettings {
        // A param with a null siteId also falls back to the selected location id.
        val siteId = param?.siteId ?: selectedLocationSubscriberId.asSuspending().value
        val settingsList = siteSettingsRepo.getSiteSettings(siteId, param.toSiteFilter())
        val siteSettings = settingsList.toSiteSettings()
        // Only the settings of the currently selected location are stored
        if (selectedLocationSubscriberId.asSuspending().toString() == siteSettings.siteId) {
            credentialsManager.saveLocationSettings(siteSettings.toLocationSettings())
        }
        return siteSettings
    }

    private fun GetSiteSettingsParam?.toSiteFilter(): FetchSource? {
        // Only a forceRefresh of true picks LiveSource; any other case gives a null filter, so the
        // repository chooses the source.
        return if (this?.forceRefresh.isTrue()) {
            FetchSource.LiveSource
        } else {
            null
        }
    }


    override fun invoke(param: GetSiteSettingsParam?): Flow<SiteSettings> {
        return flow<GetSiteSettingsParam> {
            if (param != null) {
                emit(param)
            } else {
                // With no param, the stream follows the selected location, and repeated equal ids
                // are dropped so they do not restart the query.
                emitAll(selectedLocationSubscriberId().distinctUntilChanged().map { GetSiteSettingsParam(it.toString()) })
            }
        }.flatMapLatest {
            siteSettingsRepo.getSiteSettingsFlow(siteId = it.siteId, source = it.toSiteFilter())
        }.map { it.toSiteSettings() }
            .onEach {
                if (selectedLocationSubscriberId.asSuspending().toString() == it.siteId) {
                    credentialsManager.saveLocationSettings(it.toLocationSettings())
                }
            }
    }
}
