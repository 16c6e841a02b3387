/*
 * Turns validated field values into view states for the profile editor. Each extension fills draft
 * and committed slots from the value and takes its error text from ifValid with a mapper supplied
 * by the caller. Text and date fields are shown and editable only when required is true, while the
 * boolean field is always shown and editable.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.BooleanFieldView
import com.weldaza.fma.feature.profile.presentation.DateFieldView
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.TextFieldView
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * When required is false the field is both hidden and read-only; draft and committed values both
 * come from the same valueOrNull() call.
 */
internal fun ValidatedValue<String?>.toTextPresentation(
    required: Boolean,
    errorMapper: (ProfileEditorValidator.ValidationErrorMarker) -> String?,
) = TextFieldView(
    isVisible = required,
    isEditable = required,
    errorMessage = ifValid(errorMapper),
    draftValue = valueOrNull(),
    committedValue = valueOrNull(),
)

/**
 * Markers of type DateValidationError go to dateErrorMapper and all other markers go to
 * genericErrorMapper. A value of LocalDate.MAX leaves formattedDate null even though draftDate
 * still holds it.
 */
internal fun ValidatedValue<LocalDate>.toDatePresentation(
    required: Boolean,
    formatter: DateTimeFormatter,
    minDate: LocalDate,
    maxDate: LocalDate,
    genericErrorMapper: (ProfileEditorValidator.ValidationErrorMarker) -> String?,
    dateErrorMapper: (DateValidationError) -> String?,
) = DateFieldView(
    isVisible = required,
    isEditable = required,
    errorMessage = ifValid { marker ->
        when (marker) {
            is DateValidationError -> dateErrorMapper(marker)
            else -> genericErrorMapper(marker)
        }
    },
    draftDate = valueOrNull(),
    // LocalDate.MAX is never shown as a formatted date
    formattedDate = valueOrNull()?.takeUnless { it == LocalDate.MAX }?.format(formatter),
    formatter = formatter,
    minDate = minDate,
    maxDate = maxDate,
)

/**
 * Unlike the text and date mappers, draftValue reads value directly while committedValue uses
 * valueOrNull(), so draft and committed come from different accessors.
 */
internal fun ValidatedValue<Boolean>.toBooleanPresentation(
    errorMapper: (ProfileEditorValidator.ValidationErrorMarker) -> String?,
) = BooleanFieldView(
    isVisible = true,
    isEditable = true,
    errorMessage = ifValid(errorMapper),
    draftValue = value,
    committedValue = valueOrNull(),
)
