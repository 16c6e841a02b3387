/*
 * Turns a list of remote site settings into SiteSettingEntity objects for one site, as a plain,
 * non-suspending function value.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.remote.model.SiteSetting
import app.mapping3.toSettings
import model.SiteSettingEntity

/**
 * Maps a site settings network response to [SiteSettingEntity] objects.
 */
internal class SiteSettingsRepositoryImplGetSettingsNetworkClosure2x2x1(
    private val siteId: String
) : (ArrayList<SiteSetting<*>>) -> List<SiteSettingEntity> {
    override fun invoke(settings: ArrayList<SiteSetting<*>>): List<SiteSettingEntity> {
        // The siteId captured at construction is passed to toSettings along with the list.
        return settings.toSettings(siteId)
    }
}
