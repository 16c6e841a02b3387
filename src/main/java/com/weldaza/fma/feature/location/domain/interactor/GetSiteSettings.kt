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
import settings.mapping.SiteSettingsMapper
import settings.model.SiteSettings

class GetSiteSettings(
    private val siteSettingsRepo: SiteSettingsRepository,
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val credentialsManager: CredentialsManager,
) : FlowUseCase<GetSiteSettingsParam?, SiteSettings> {

    suspend fun loadSiteSettings(param: GetSiteSettingsParam? = null): SiteSettings {
        val siteId = param?.siteId ?: selectedLocationSubscriberId.getSubscriberId().value
        val settingsList = siteSettingsRepo.getSiteSettings(siteId, param.toSiteFilter())
        val siteSettings = SiteSettingsMapper.toSiteSettings(settingsList)
        // Only the settings of the currently selected location are stored
        if (selectedLocationSubscriberId.getSubscriberId().toString() == siteSettings.siteId) {
            credentialsManager.saveLocationSettings(SiteSettingsMapper.toLocationSettings(siteSettings))
        }
        return siteSettings
    }

    private fun GetSiteSettingsParam?.toSiteFilter(): FetchSource? {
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
                emitAll(selectedLocationSubscriberId().distinctUntilChanged().map { GetSiteSettingsParam(it.toString()) })
            }
        }.flatMapLatest {
            siteSettingsRepo.observeSiteSettings(siteId = it.siteId, siteFilter = it.toSiteFilter())
        }.map { SiteSettingsMapper.toSiteSettings(it) }
            .onEach {
                if (selectedLocationSubscriberId.getSubscriberId().toString() == it.siteId) {
                    credentialsManager.saveLocationSettings(SiteSettingsMapper.toLocationSettings(it))
                }
            }
    }
}
