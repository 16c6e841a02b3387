package com.weldaza.fma.core.data

import model.SiteSettingEntity

/**
 * Returns an empty list of site settings.
 */
internal class SiteSettingsRepositoryImplGetSiteSettingsClosure2 : suspend () -> List<SiteSettingEntity> {
    override suspend fun invoke(): List<SiteSettingEntity> {
        // Always yields an empty list; it never suspends or throws.
        return emptyList()
    }
}
