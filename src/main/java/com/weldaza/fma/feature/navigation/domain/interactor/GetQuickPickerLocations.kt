/*
 * Builds the quick picker's location list. Each list emitted by the locations page request is
 * turned into a result that keeps the selected location apart, flags favorites, reorders the rest
 * and caps them at thirty. The selected location and favorite ids are read again on every
 * emission.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.favorites.FavoriteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.FlowUseCase
import app.model.LocationEntity2
import models.QuickPickerLocations as QuickPickerResult
import navigation.LocationsPageParam

class GetQuickPickerLocations(
    private val getSelectedLocation: GetSelectedLocation,
    private val getWapLocations: GetLocationsPage,
    private val favoriteLocationIdRepository: FavoriteRepository
) : FlowUseCase<Unit, QuickPickerResult> {

    override operator fun invoke(param: Unit?): Flow<QuickPickerResult> {
        // Int.MAX_VALUE asks for every location in one page. Because sortedWith below is stable,
        // the name, state, country order set here survives within each group.
        val request = LocationsPageParam(
            count = Int.MAX_VALUE,
            sortOrder = listOf(
                WapLocationSortOrderEntity.NAME to true,
                WapLocationSortOrderEntity.STATE to true,
                WapLocationSortOrderEntity.COUNTRY to true,
            )
        )
        // The mapping runs once per emission, so changes to the selected location or favorites
        // show up only when the page flow emits again.
        return getWapLocations.invoke(request).map { locations ->
            val selectedLocation = getSelectedLocation.asSuspending()
            val favoriteIds = favoriteLocationIdRepository.loadIds()
            // The selected location is removed here and returned separately with its own favorite
            // flag, so it never counts toward the cap.
            val available = locations
                .filterNot { it.id == selectedLocation.id }
                .map { location -> location.copy(isFavorite = location.id in favoriteIds) }
                .sortedWith(SelectedFirstComparator(FavoritesFirstComparator(), selectedLocation))
            QuickPickerResult(
                selectedLocation = selectedLocation.copy(isFavorite = selectedLocation.id in favoriteIds),
                locations = available.take(MAX_LOCATIONS),
                isAtLimit = available.size >= MAX_LOCATIONS,
            )
        }
    }

    // On a tie, locations in the selected location's state come first
    private class SelectedFirstComparator(
        private val comparator: Comparator<LocationEntity2>,
        private val selectedLocation: LocationEntity2
    ) : Comparator<LocationEntity2> {
        /**
         * compareValues puts false before true, so a location in another state (true) sorts after
         * one in the selected state (false).
         */
        override fun compare(a: LocationEntity2, b: LocationEntity2): Int {
            val result = comparator.compare(a, b)
            return when {
                result != 0 -> result
                else -> compareValues(a.state != selectedLocation.state, b.state != selectedLocation.state)
            }
        }
    }

    // Favorite locations come first
    private class FavoritesFirstComparator : Comparator<LocationEntity2> {
        /**
         * The arguments are swapped so favorites sort first: for a favorite a and a non-favorite
         * b, compareValues(false, true) is -1.
         */
        override fun compare(a: LocationEntity2, b: LocationEntity2): Int =
            compareValues(b.isFavorite, a.isFavorite)
    }

    companion object {
        private const val MAX_LOCATIONS = 30
    }
}
