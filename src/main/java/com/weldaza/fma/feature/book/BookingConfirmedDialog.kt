package com.weldaza.fma.feature.book

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.booking.ui.UserSelectionAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Tells the user the class is booked (shown by class details after a booking). */
class BookingConfirmedDialog : DialogFragment() {

  private val viewModel: BookingConfirmedDialogViewModel by viewModel()

  companion object {
    private const val ARG_BOOKED_CLASS = "booked_class"

    fun newInstance(bookedClass: UserSelectionAdapter): BookingConfirmedDialog =
      BookingConfirmedDialog().apply { arguments = bundleOf(ARG_BOOKED_CLASS to bookedClass) }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bookedClass = requireArguments().getParcelable<UserSelectionAdapter>(ARG_BOOKED_CLASS)!!
    viewModel.setBookedClass(bookedClass)
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.booking_confirmed_title)
      .setMessage(getString(R.string.booking_success, bookedClass.className))
      .setPositiveButton(android.R.string.ok, null)
      .create()
  }
}
