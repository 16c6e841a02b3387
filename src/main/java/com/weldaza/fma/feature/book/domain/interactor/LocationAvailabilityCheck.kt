/*
 * Returns the feature repository's isEnabled flag as an async function; its Unit input is ignored
 * and may be null.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.AsyncFunction
import app.favorites.FeatureRepository

class LocationAvailabilityCheck(private val coreLocationRepository: FeatureRepository) : AsyncFunction<Unit, Boolean> {

    override suspend fun invoke(model: Unit?): Boolean {
        return coreLocationRepository.isEnabled()
    }
}
