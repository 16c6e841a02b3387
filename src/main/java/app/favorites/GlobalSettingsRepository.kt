/*
 * Declares lookups of owner settings, global settings, one location and a list of locations, keyed
 * by owner id, gym id or a query parameter.
 */
package app.favorites

import app.model.CheckUserEntity
import app.model.GlobalSettingsEntity
import app.model.LocationEntity2
import app.model.LocationInfoEntity
import app.params.FindWapLocationsParam
import kotlinx.coroutines.flow.Flow

interface GlobalSettingsRepository {
    /**
     * Suspending only, with no fetch source, and it returns a CheckUserEntity rather than a
     * settings entity.
     */
    suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity

    /**
     * Flow form of getGlobalSettingsSuspend, with the same owner id and a fetch source that
     * defaults to null.
     */
    fun getGlobalSettings(ownerId: Int, source: FetchSource? = null): Flow<GlobalSettingsEntity>

    suspend fun getGlobalSettingsSuspend(ownerId: Int, source: FetchSource? = null): GlobalSettingsEntity

    suspend fun getLocationSuspend(gymId: Int, source: FetchSource? = null): LocationInfoEntity

    /**
     * Flow form of getLocationSuspend for one gym id.
     */
    fun getLocation(gymId: Int, source: FetchSource? = null): Flow<LocationInfoEntity>

    suspend fun getLocationListSuspend(params: FindWapLocationsParam, source: FetchSource? = null): List<LocationEntity2>

    /**
     * Flow form of getLocationListSuspend for the same FindWapLocationsParam.
     */
    fun getLocationList(params: FindWapLocationsParam, source: FetchSource? = null): Flow<List<LocationEntity2>>
}
