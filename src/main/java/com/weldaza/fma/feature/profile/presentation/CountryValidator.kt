/*
 * Checks a profile's country against the list returned by the geo repository and reports a missing
 * or unsupported country as distinct error markers.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.CountryEntity
import app.params.FindCountriesParam
import app.favorites.GeoRepository

class CountryValidator(
    private val worldRegionsRepository: GeoRepository
) : ProfileFieldValidator<CountryEntity?> {
    sealed class CountryError: ProfileEditorValidator.ValidationErrorMarker {
        object UnsupportedCountry : CountryError()
        object MissingCountry : CountryError()
    }

    override suspend fun validate(
        field: ValidatedValue<CountryEntity?>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult {
        // The full country list is fetched on every call, even when the value is null, and the
        // validation mode is not used.
        val allCountries = worldRegionsRepository.getCountriesSuspend(FindCountriesParam())
        val country = field.value
        return when {
            country == null -> ValidationResult.ValidationError(CountryError.MissingCountry)
            // Membership relies on CountryEntity equality, so a country missing from the fetched
            // list, or a list that comes back empty, gives UnsupportedCountry.
            allCountries.contains(country) -> ValidationResult.ValidationSuccess
            else -> ValidationResult.ValidationError(CountryError.UnsupportedCountry)
        }
    }
}
