package com.weldaza.fma.feature.profile.presentation

/** Why a date given in the profile editor is not accepted. */
sealed class DateValidationError : ProfileEditorValidator.ProfileEditorAction {
    object DateTooEarly : DateValidationError()

    object DateTooLate : DateValidationError()
}
