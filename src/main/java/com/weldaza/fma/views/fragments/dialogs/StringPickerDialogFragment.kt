/*
 * Shows a single NumberPicker wheel over a list of texts, starting on the given value or on the
 * first entry. OK reports the picker, the chosen text and its index, and Cancel just closes the
 * dialog. newInstance fills the fields before the dialog is built.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Picks one of a list of texts on a wheel; OK hands the pick to the listener. */
class StringPickerDialogFragment : DialogFragment() {

  interface OnValueSelectedListener {
    fun onValueSelected(picker: NumberPicker, value: String, idx: Int)
  }

  private var title = 0
  private var values: List<String> = emptyList()
  private var selected: String? = null
  private var listener: OnValueSelectedListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val picker = NumberPicker(requireContext()).apply {
      minValue = 0
      // An empty list still gives a range of 0..0, so the wheel has one position and no labels.
      maxValue = (values.size - 1).coerceAtLeast(0)
      displayedValues = values.takeIf { it.isNotEmpty() }?.toTypedArray()
      // A null or missing selection gives -1 from indexOf, which is raised to the first entry.
      value = values.indexOf(selected).coerceAtLeast(0)
      wrapSelectorWheel = false
    }
    // With an empty list, getOrNull(0) returns null and the listener is not called. Otherwise the
    // index passed on matches the position of the text.
    return AlertDialog.Builder(requireContext()).setTitle(title).setView(picker)
      .setPositiveButton(android.R.string.ok) { _, _ -> values.getOrNull(picker.value)?.let { listener?.onValueSelected(picker, it, picker.value) } }
      .setNegativeButton(android.R.string.cancel, null)
      .create()
  }

  companion object {
    @JvmStatic
    fun newInstance(title: Int, values: List<String>, selected: String?, listener: OnValueSelectedListener) =
      StringPickerDialogFragment().also {
        it.title = title
        it.values = values
        it.selected = selected
        it.listener = listener
      }
  }
}
