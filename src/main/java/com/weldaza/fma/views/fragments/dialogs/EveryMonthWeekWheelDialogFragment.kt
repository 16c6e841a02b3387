/*
 * Shows two NumberPicker wheels side by side, one for an amount and one for a period, both filled
 * from string arrays. Each wheel starts on the given value, or on the first entry when that value
 * isn't in its array. OK reports the chosen strings, and Cancel just closes the dialog.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.reformfittrainingclub.R

/** Picks how often a reservation repeats: an amount (R.array.every_amount) of a period (R.array.every_types) on two wheels. */
class EveryMonthWeekWheelDialogFragment : DialogFragment() {

  interface Listener {
    fun onWeekSelected(type: String, value: String)
  }

  private var title = 0
  private var amount: String? = null
  private var type: String? = null
  private var listener: Listener? = null

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Wheel positions are indexes into values. A null or unknown selection gives indexOf -1, which
    // is raised to 0. For example, "2" in ["1","2","3"] starts at index 1.
    fun wheel(values: Array<String>, selected: String?) = NumberPicker(requireContext()).apply {
      minValue = 0
      maxValue = values.size - 1
      displayedValues = values
      value = values.indexOf(selected).coerceAtLeast(0)
      // The wheel stops at both ends instead of cycling from the last entry back to the first.
      wrapSelectorWheel = false
    }
    val amounts = resources.getStringArray(R.array.every_amount)
    val types = resources.getStringArray(R.array.every_types)
    val amountWheel = wheel(amounts, amount)
    val typeWheel = wheel(types, type)
    val wheels = LinearLayout(requireContext()).apply {
      addView(amountWheel)
      addView(typeWheel)
    }
    return AlertDialog.Builder(requireContext()).setTitle(title).setView(wheels)
      .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onWeekSelected(types[typeWheel.value], amounts[amountWheel.value]) }
      .setNegativeButton(android.R.string.cancel, null)
      .create()
  }

  companion object {
    @JvmStatic
    fun newInstance(title: Int, amount: String?, type: String?, listener: Listener) =
      EveryMonthWeekWheelDialogFragment().also {
        it.title = title
        it.amount = amount
        it.type = type
        it.listener = listener
      }
  }
}
