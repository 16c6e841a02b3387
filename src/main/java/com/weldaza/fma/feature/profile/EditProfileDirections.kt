/*
 * Builds the navigation actions that leave the edit-profile screen. One goes to a birthday date
 * picker dialog and carries its date bounds, its starting date, a result key and a year-selection
 * flag. The other goes to the liability waiver screen with no arguments. The constructor and the
 * class that carries arguments are private, so callers get both actions only through the companion
 * factories.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.reformfittrainingclub.R

class EditProfileDirections private constructor() {
  private data class
      ActionEditProfileFragmentToBirthdayDatePickerDialog(private val minDateEpochDay: Long,
      private val maxDateEpochDay: Long, private val initialDateEpochDay: Long,
      private val selectedDateKey: String, private val showYearSelection: Boolean) :
      NavDirections {
    override val actionId: Int get() =
        R.id.action_editProfileFragment_to_birthdayDatePickerDialog
    // A new Bundle is built on each read and holds all five values under keys equal to the
    // property names. Dates travel as epoch-day Longs, not as date objects.
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("minDateEpochDay", this.minDateEpochDay)
      result.putLong("maxDateEpochDay", this.maxDateEpochDay)
      result.putLong("initialDateEpochDay", this.initialDateEpochDay)
      result.putString("selectedDateKey", this.selectedDateKey)
      result.putBoolean("showYearSelection", this.showYearSelection)
      return result
    }
  }

  companion object {
      fun actionEditProfileToBirthdayDatePickerDialog(
          minDateEpochDay: Long,
          maxDateEpochDay: Long,
          initialDateEpochDay: Long,
          selectedDateKey: String,
          showYearSelection: Boolean
      ): NavDirections = ActionEditProfileFragmentToBirthdayDatePickerDialog(
          minDateEpochDay,
          maxDateEpochDay,
          initialDateEpochDay,
          selectedDateKey,
          showYearSelection
      )

    /**
     * ActionOnlyNavDirections supplies only the action id, so this destination receives an empty
     * argument Bundle.
     */
    fun actionEditProfileFragmentToLiabilityWaiverFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_editProfileFragment_to_liabilityWaiverFragment)
  }
}
