/*
 * Maps class settings to the Fitmetrix button label when Fitmetrix is enabled, and to an empty
 * string for any other Fitmetrix setting.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.arch.core.util.Function
import app.booking.settings.ClassSettings
import app.booking.settings.FitmetrixSettings

class ErrorTextMapper : Function<ClassSettings, String> {
    override fun apply(settings: ClassSettings): String {
        return when (val settings = settings.fitmetrixSettings) {
            is FitmetrixSettings.Enabled -> {
                settings.buttonLabel
            }
            else -> ""
        }
    }
}
