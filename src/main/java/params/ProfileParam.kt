package params

import androidx.annotation.ColorInt
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** What the profile editor screen gives the editor: the selected site, texts, colors and date bounds. */
data class ProfileParam(
    val siteId: Int,
    val locale: Locale,
    val emptyFullName: String,
    @ColorInt val emptyFullNameColor: Int,
    @ColorInt val fullNameColor: Int,
    val errorTitle: String,
    val errorMessage: String,
    val genericTitle: String,
    val birthDateFormatter: DateTimeFormatter,
    val minDate: LocalDate,
    val maxDate: LocalDate,
    val requiredFieldMessage: String,
    val dateErrorMessage: String,
    val countryErrorMessage: String,
    val stateErrorMessage: String,
    val emptyOptionLabel: String
)
