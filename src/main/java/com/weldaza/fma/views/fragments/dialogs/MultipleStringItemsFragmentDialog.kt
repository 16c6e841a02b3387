/*
 * Shows a multi-choice AlertDialog over a list of texts. Ticks are made on a copy of the stored
 * states, and OK adopts that copy and passes the texts with their states to the listener. Cancel
 * leaves the stored states unchanged.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Checks any of a list of texts; OK hands the texts and which are checked to the listener. */
class MultipleStringItemsFragmentDialog : DialogFragment() {

  interface Listener {
    fun onItemsSelected(elements: Array<String>, selected: BooleanArray)
  }

  private var title = 0
  private var items: Array<String> = emptyArray()
  private var checked = BooleanArray(0)
  private var listener: Listener? = null

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Working on a copy means Cancel, or simply closing the dialog, discards the ticks.
    val picks = checked.copyOf()
    return AlertDialog.Builder(requireContext()).setTitle(title)
      .setMultiChoiceItems(items, picks) { _, which, isChecked -> picks[which] = isChecked }
      .setPositiveButton(android.R.string.ok) { _, _ -> checked = picks; listener?.onItemsSelected(items, picks) }
      .setNegativeButton(android.R.string.cancel, null)
      .create()
  }

  companion object {
    @JvmStatic
    fun newInstance(title: Int, items: Array<String?>, checked: BooleanArray, listener: Listener) =
      MultipleStringItemsFragmentDialog().also {
        it.title = title
        // Null texts are shown as empty rows.
        it.items = items.map { item -> item.orEmpty() }.toTypedArray()
        // checked[i] is the starting state of items[i]. The array passed in is kept as it is, not
        // copied.
        it.checked = checked
        it.listener = listener
      }
  }
}
