/*
 * Adds or removes one location id in the favorites repository according to the requested flag,
 * doing the repository work on the IO dispatcher.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext
import app.model.AsyncFunction
import navigation.FavoriteLocationParam
import app.favorites.FavoriteRepository

class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: FavoriteRepository,
    private val dispatcherProvider: DispatcherProvider,
) : AsyncFunction<FavoriteLocationParam, Unit> {

    override suspend operator fun invoke(param: FavoriteLocationParam?) {
        // A null parameter throws before any dispatcher switch.
        if (param == null) throw IllegalArgumentException()
        withContext(dispatcherProvider.io()) {
            // Adding goes through the list-based save with a single id.
            if (param.isFavorite) {
                favoriteLocationIdRepository.saveIds(listOf(param.locationId))
            } else {
                favoriteLocationIdRepository.removeId(param.locationId)
            }
        }
    }
}
