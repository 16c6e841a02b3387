/*
 * Turns provinces into autocomplete options and builds the cached province form field. Any
 * province flagged as the none placeholder is treated as absent.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.authentication.presentation.mapper.toNameTitleCase
import com.weldaza.fma.feature.profile.domain.isNoneProvince
import com.weldaza.fma.feature.profile.presentation.CachedResult
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.Province2

internal fun List<Province2>.toProvinceOptions() = this.map { province ->
    AutoCompleteAdapter.Item(
        data = province,
        displayName = province.toNameTitleCase(),
        filters = listOf(province.name, province.code),
    )
}

internal fun ValidatedValue<Province2?>.provinceField(
    required: Boolean,
    options: List<Province2>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String?
): CachedResult<Province2> {
    // A none-province selection counts as no value, so both the raw value and the display value
    // end up null.
    val rawValue = valueOrNull.takeUnless { it.isNoneProvince() }
    // Placeholder none entries are removed before options are counted, so a list holding only them
    // disables the field.
    val providedOptions = options.filterNot { it.isNoneProvince() }
    // With no real options, errors stay hidden even when the field is required, and the
    // not-applicable text is shown. For example, two real provinces give an enabled field with no
    // empty text, and errors show if the field is required.
    return CachedResult(
        required = required,
        shouldDisplayError = required && providedOptions.isNotEmpty(),
        error = ifValid(errorMapper),
        rawValue = rawValue,
        displayValue = rawValue?.toNameTitleCase(),
        isEnabled = providedOptions.isNotEmpty(),
        providedOptions = providedOptions.toProvinceOptions(),
        emptyOptionText = notApplicableText.takeIf { providedOptions.isEmpty() },
    )
}
