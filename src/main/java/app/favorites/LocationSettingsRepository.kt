/*
 * Declares a Flow of user sites for a fetch source.
 */
package app.favorites

import app.model.UserSiteEntity
import kotlinx.coroutines.flow.Flow

interface LocationSettingsRepository {
    fun observeLocations(source: FetchSource?): Flow<List<UserSiteEntity>>
}
