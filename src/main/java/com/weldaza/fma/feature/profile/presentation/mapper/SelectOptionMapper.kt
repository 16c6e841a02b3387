/*
 * Turns gender options into autocomplete items and builds the cached select field for the current
 * choice.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.presentation.CachedResult
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.GenderOptionEntity

internal fun List<GenderOptionEntity>.toOptions() = this.map { option ->
    AutoCompleteAdapter.Item(
        data = option,
        displayName = option.name,
        filters = listOf(option.name),
    )
}

/**
 * Unlike the region field, an empty option list also sets the not-applicable text. Errors still
 * show whenever the field is required, even when there is nothing to choose.
 */
internal fun ValidatedValue<GenderOptionEntity?>.optionField(
    required: Boolean,
    options: List<GenderOptionEntity>,
    notApplicableText: String,
    errorMapper: (ProfileEditorValidator.ValidationError) -> String?
) = CachedResult(
    required = required,
    shouldDisplayError = required,
    error = ifValid(errorMapper),
    rawValue = valueOrNull,
    displayValue = valueOrNull?.name,
    isEnabled = options.isNotEmpty(),
    providedOptions = options.toOptions(),
    emptyOptionText = notApplicableText.takeIf { options.isEmpty() },
)
