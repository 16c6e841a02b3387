/*
 * Shows an AlertDialog holding one EditText prefilled with the stored text. OK saves the edited
 * text and passes it to the listener, while Cancel just closes the dialog. newInstance fills the
 * title, text and listener before the dialog is built.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Edits a text; OK hands the new text to the listener. */
class EditTextFragmentDialog : DialogFragment() {

  fun interface OnTextChangedListener {
    fun onTextChanged(text: String)
  }

  private var title = 0
  private var text: String? = null
  private var listener: OnTextChangedListener? = null

  fun setText(text: String?) {
    this.text = text
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The field is read only when the dialog is built, so calling setText afterwards does not
    // change the text on screen.
    val editText = EditText(requireContext()).apply { setText(text) }
    // Saving the accepted text means a rebuilt dialog shows the last OK'd value.
    return AlertDialog.Builder(requireContext()).setTitle(title).setView(editText)
      .setPositiveButton(android.R.string.ok) { _, _ -> text = editText.text.toString().also { listener?.onTextChanged(it) } }
      .setNegativeButton(android.R.string.cancel, null)
      .create()
  }

  companion object {
    @JvmStatic
    fun newInstance(title: Int, text: String?, listener: OnTextChangedListener) =
      EditTextFragmentDialog().also {
        it.title = title
        it.text = text
        it.listener = listener
      }
  }
}
