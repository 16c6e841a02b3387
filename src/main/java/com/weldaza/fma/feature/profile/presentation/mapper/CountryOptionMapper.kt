/*
 * Turns country entities into autocomplete options and builds the cached country form field. Each
 * option gets a title-cased display name and a list of search filters. countryField puts these
 * options next to the current value, so the field is enabled only when countries exist.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.toNameTitleCase
import com.weldaza.fma.feature.profile.presentation.CachedResult
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import java.util.Locale
import model.CountryEntity

internal fun List<CountryEntity>.toCountryOptions(
    locales: Array<Locale> = Locale.getAvailableLocales()
) = this.map { country ->
    AutoCompleteAdapter.Item(
        data = country,
        displayName = country.toNameTitleCase(),
        filters = mutableListOf<String>().apply {
            add(country.code)
            add(country.name)
            // Only the first locale whose country equals the entity code adds its ISO3 code and
            // localized name. With no match, only the code and the name are searchable.
            locales.firstOrNull { it.country == country.code }?.let {
                add(it.isO3Country)
                add(it.displayCountry)
            }
        }.toList()
    )
}

/**
 * Errors are shown exactly when the field is required, whether or not any options exist.
 */
internal fun ValidatedValue<CountryEntity?>.countryField(
    required: Boolean,
    options: List<CountryEntity>,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String?
) = CachedResult(
    required = required,
    shouldDisplayError = required,
    error = ifValid(errorMapper),
    rawValue = valueOrNull,
    displayValue = valueOrNull?.toNameTitleCase(),
    isEnabled = options.isNotEmpty(),
    providedOptions = options.toCountryOptions(),
    emptyOptionText = null,
)
