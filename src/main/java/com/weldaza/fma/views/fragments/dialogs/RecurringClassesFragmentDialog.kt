/*
 * Shows a recurring sign-up's classes in an expandable list with three buttons. The positive and
 * negative buttons both go to one listener, which tells them apart by the button code it receives.
 * The neutral button goes to a second listener. newInstance stores the title, class list and both
 * listeners.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ExpandableListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.adapters.ClassMessagesAdapter
import com.weldaza.fma.model.ClassData
import com.weldaza.fma.util.DialogButtonFactory
import com.weldaza.reformfittrainingclub.R

/**
 * The summary of a recurring sign-up: each class, booked or not and why. Adding them to the calendar (positive) or
 * closing (negative) goes to [onCalendar]; sharing the class to [onDetails].
 */
class RecurringClassesFragmentDialog : DialogFragment() {
  private var title = 0
  private var classes: ArrayList<ClassData> = ArrayList()
  private var onCalendar: DialogInterface.OnClickListener? = null
  private var onDetails: DialogButtonFactory.DialogListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Each entry of classes becomes a group in ClassMessagesAdapter, which decides the rows shown.
    val list = ExpandableListView(requireContext()).apply { setAdapter(ClassMessagesAdapter(requireContext(), classes)) }
    // Positive and negative share onCalendar, and only `which` (BUTTON_POSITIVE or
    // BUTTON_NEGATIVE) separates adding to the calendar from plain closing. The neutral share
    // button calls onDetails with the dialog alone.
    return AlertDialog.Builder(requireContext()).setTitle(title).setView(list)
      .setPositiveButton(R.string.add_to_calendar) { dialog, which -> onCalendar?.onClick(dialog, which) }
      .setNegativeButton(android.R.string.ok) { dialog, which -> onCalendar?.onClick(dialog, which) }
      .setNeutralButton(R.string.share) { dialog, _ -> onDetails?.onClick(dialog) }
      .create()
  }

  companion object {
    @JvmStatic
    fun newInstance(title: Int, classes: ArrayList<ClassData>, onCalendar: DialogInterface.OnClickListener, onDetails: DialogButtonFactory.DialogListener) =
      RecurringClassesFragmentDialog().also {
        it.title = title
        // The caller's list is held by reference, so later changes to it show up when the dialog
        // is built.
        it.classes = classes
        it.onCalendar = onCalendar
        it.onDetails = onDetails
      }
  }
}
