/*
 * Looks up a gym's location details through the settings repository. This can be a single
 * suspending fetch or a stream that follows a changing gym id.
 */
package com.weldaza.fma.feature.location.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.FetchSource
import app.favorites.GlobalSettingsRepository
import app.model.FlowUseCase
import app.model.LocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

@StabilityInferred(parameters = 0)
class GetGymInfo(
    private val repository: GlobalSettingsRepository
) : FlowUseCase<Flow<Long>, LocationInfoEntity> {

    /**
     * Passing forceRefresh=true requests FetchSource.LiveSource, and false passes null. The Long
     * id is narrowed with toInt.
     */
    suspend fun fetchGymInfo(param: Long, forceRefresh: Boolean = false): LocationInfoEntity =
        repository.getLocationSuspend(param.toInt(), if (forceRefresh) FetchSource.LiveSource else null)

    override fun invoke(param: Flow<Long>?): Flow<LocationInfoEntity> {
        // flatMapLatest drops the previous gym's location stream each time a new id arrives. A
        // null param throws IllegalStateException.
        return param?.flatMapLatest { gymId ->
            repository.getLocation(gymId.toInt())
        } ?: error("param cannot be null")
    }
}
