package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ValidationResult as ValidationResult2
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.CountryEntity
import app.model.Province2
import app.params.FindProvincesParam
import app.favorites.GeoRepository

/**
 * Validator for province/state and country fields.
 *
 * Business rules:
 * - If region is not required for the location → region must be empty (not applicable)
 * - Country is mandatory when region is required
 * - If the country has no provinces → region must be empty; otherwise region must be provided
 * - If region is provided → it must match a known province for the country
 */
class ProvinceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val worldRegionsRepository: GeoRepository,
) : ProfileFieldValidator<Pair<CountryEntity?, Province2?>> {

    /**
     * Mode is not used; strict and lenient validation apply the same rules.
     */
    override suspend fun validate(
        field: ValidatedValue<Pair<CountryEntity?, Province2?>>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult2 {
        val country = field.value.first
        val province = field.value.second
        val requiredFields = getRequiredSubscriberProfileFields()

        // Branch order matters: a region that is not required is settled before the country is
        // checked, so a missing country passes there.
        return when {
            !requiredFields.state -> if (province == null) {
                ValidationResult2.Valid
            } else {
                ValidationResult2.Invalid(ValidationError.RegionNotApplicable)
            }
            // Provinces are looked up per country, so without one no region can be checked.
            country == null -> ValidationResult2.Invalid(ValidationError.MissingCountry)
            else -> {
                val provinces = worldRegionsRepository.getProvincesSuspend(
                    FindProvincesParam(country = country),
                )
                when {
                    // A null list from the repository is handled like an empty one: the country
                    // has no provinces and any region is rejected.
                    provinces.isNullOrEmpty() ->
                        if (province == null) {
                            ValidationResult2.Valid
                        } else {
                            ValidationResult2.Invalid(ValidationError.UnexpectedRegion)
                        }
                    // Checked before membership so a missing region reports MissingRegion instead
                    // of UnknownRegion.
                    province == null ->
                        ValidationResult2.Invalid(ValidationError.MissingRegion)
                    // Membership uses Province2 equality against the repository list.
                    provinces.contains(province) -> ValidationResult2.Valid
                    else -> ValidationResult2.Invalid(ValidationError.UnknownRegion)
                }
            }
        }
    }

    sealed class ValidationError : ProfileEditorValidator.ProfileEditorAction {
        object RegionNotApplicable : ValidationError()
        object MissingCountry : ValidationError()
        object UnexpectedRegion : ValidationError()
        object MissingRegion : ValidationError()
        object UnknownRegion : ValidationError()
    }
}
