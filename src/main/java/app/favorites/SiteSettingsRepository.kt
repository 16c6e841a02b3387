/*
 * Declares a site settings lookup by String site id, as a Flow and as a suspending list, each with
 * a fetch source that defaults to null.
 */
package app.favorites

import app.model.SiteSetting2
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {
    fun getSiteSettingsFlow(siteId: String, source: FetchSource? = null): Flow<List<SiteSetting2>>

    suspend fun getSiteSettings(siteId: String, source: FetchSource? = null): List<SiteSetting2>
}
