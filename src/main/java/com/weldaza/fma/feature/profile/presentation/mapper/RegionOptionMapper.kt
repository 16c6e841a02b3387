/*
 * Turns referral options into autocomplete items and builds the cached region form field from the
 * selected option.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.CachedResult
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.ReferralOption

internal fun List<ReferralOption>.toRegionOptions() = this.map { option ->
    AutoCompleteAdapter.Item(
        data = option,
        displayName = option.name,
        filters = listOf(option.name)
    )
}

/**
 * The option name is both the display text and the only search filter. An empty option list
 * disables the field, and errors show whenever the field is required.
 */
internal fun ValidatedValue<ReferralOption?>.regionField(
    required: Boolean,
    options: List<ReferralOption>,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String?
) = CachedResult(
    required = required,
    shouldDisplayError = required,
    error = ifValid(errorMapper),
    rawValue = valueOrNull,
    displayValue = valueOrNull?.name,
    isEnabled = options.isNotEmpty(),
    providedOptions = options.toRegionOptions(),
    emptyOptionText = null,
)
