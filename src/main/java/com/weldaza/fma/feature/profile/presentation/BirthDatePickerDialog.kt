package com.weldaza.fma.feature.profile.presentation

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The profile editor's birth date picker (EditProfileDirections' birthdayDatePickerDialog): a date between
 * minDateEpochDay and maxDateEpochDay, from initialDateEpochDay; the picked day (epoch day) goes back to the
 * editor under selectedDateKey.
 */
class BirthDatePickerDialog : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val args = requireArguments()
    val initial = LocalDate.ofEpochDay(args.getLong("initialDateEpochDay"))
    fun millis(key: String) = LocalDate.ofEpochDay(args.getLong(key)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    return DatePickerDialog(requireContext(), { _, year, month, day ->
      findNavController().previousBackStackEntry?.savedStateHandle
        ?.set(args.getString("selectedDateKey").orEmpty(), LocalDate.of(year, month + 1, day).toEpochDay())
    }, initial.year, initial.monthValue - 1, initial.dayOfMonth).apply {
      datePicker.minDate = millis("minDateEpochDay")
      datePicker.maxDate = millis("maxDateEpochDay")
    }
  }
}
