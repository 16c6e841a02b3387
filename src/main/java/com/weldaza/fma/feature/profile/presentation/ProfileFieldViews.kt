/*
 * Holds the per-field view data the editor's bindings read: visibility, editability and an error
 * message, plus the value shown. Text and check-box views keep both a draft and a committed value,
 * but their binding getters expose only the draft. The list-picker view maps its fields to the
 * names its bindings expect. The waiver builder turns a validated agreement state into a waiver
 * view.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.functional.AutoCompleteAdapter
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// How each field of the profile editor is shown.

data class TextFieldView(
    val isVisible: Boolean,
    val isEditable: Boolean,
    val errorMessage: String?,
    val draftValue: String?,
    val committedValue: String?
) {
    /**
     * These getters only rename fields, so isEnabled follows isEditable and text shows the draft,
     * never committedValue.
     */
    val isEnabled: Boolean get() = isEditable
    val error: String? get() = errorMessage
    val text: String? get() = draftValue
}

/** The bindings' name for a text field's view. */
typealias TextInputState = TextFieldView

/**
 * Nothing here derives formattedDate from draftDate and formatter, so whoever builds the view must
 * set them together; minDate and maxDate always bound the date.
 */
data class DateFieldView(
    val isVisible: Boolean,
    val isEditable: Boolean,
    val errorMessage: String?,
    val draftDate: LocalDate?,
    val formattedDate: String?,
    val formatter: DateTimeFormatter,
    val minDate: LocalDate,
    val maxDate: LocalDate
)

/**
 * draftValue is non-null and drives isChecked, while committedValue may be null when nothing is
 * saved yet.
 */
data class BooleanFieldView(
    val isVisible: Boolean,
    val isEditable: Boolean,
    val errorMessage: String?,
    val draftValue: Boolean,
    val committedValue: Boolean?
) {
    val isEnabled: Boolean get() = isEditable
    val error: String? get() = errorMessage
    val isChecked: Boolean get() = draftValue
}

/** The bindings' name for a check box's view. */
typealias CheckBoxState = BooleanFieldView

/**
 * Generic in the stored state S and the shown value V, so the builder below decides what each
 * holds.
 */
data class LiabilityWaiverFieldView<S, V>(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val error: String?,
    val state: S,
    val value: V
)

/** The bindings' name for the waiver's view. */
typealias LiabilityWaiverState<S, V> = LiabilityWaiverFieldView<S, V>

/** A field picked from a list of [providedOptions]; [emptyOptionText] shows when there are none. */
data class CachedResult<T>(
    val required: Boolean,
    val shouldDisplayError: Boolean,
    val error: String?,
    val rawValue: T?,
    val displayValue: String?,
    val isEnabled: Boolean,
    val providedOptions: List<AutoCompleteAdapter.Item<T>>,
    val emptyOptionText: String?
) {
    val options: List<AutoCompleteAdapter.Item<T>> get() = providedOptions
    /**
     * Visibility follows required, so a field not required is reported hidden whatever its
     * options.
     */
    val isVisible: Boolean get() = required
    /**
     * The empty-options text also serves as the helper text.
     */
    val helperText: String? get() = emptyOptionText
    val text: String? get() = displayValue
}

/**
 * Visibility and enabling both follow isRequired. state keeps the agreement itself, and value is
 * true only for YES, so NO shows an unchecked box.
 */
fun ValidatedValue<LiabilityWaiverAgreementState>.liabilityWaiverField(
    isRequired: Boolean,
    requiredMessage: (ProfileEditorValidator.ProfileEditorAction) -> String?
) = LiabilityWaiverFieldView(
    isVisible = isRequired,
    isEnabled = isRequired,
    error = ifValid(requiredMessage),
    state = value,
    value = value.isAgreed()
)
