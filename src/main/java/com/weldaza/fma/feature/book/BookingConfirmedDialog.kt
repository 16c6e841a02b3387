/*
 * The class to confirm arrives as a parcelled argument and is handed to the view model. Once the
 * dialog is shown, the positive button is rewired to ask GateKeeper for calendar permission. A
 * PermissionObserver, registered on GateKeeper's entry for this class, watches both calendar
 * permissions. addToCalendar reports the outcome as a toast and closes the dialog, chooseCalendar
 * lets the user pick among several calendars, and onPermissionDenied closes it like "Not now".
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.booking.ui.UserSelectionAdapter
import app.model.UserCalendarEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mindbodyonline.gatekeeper.GateKeeper
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tuples.TupleFactory

/** Tells the user the class is booked and offers to add it to her calendar (shown by class details after a booking). */
class BookingConfirmedDialog : DialogFragment() {

  private val viewModel: BookingConfirmedDialogViewModel by viewModel()

  companion object {
    // Key shared by newInstance and onCreateDialog; both must use the same one.
    private const val ARG_BOOKED_CLASS = "booked_class"

    fun newInstance(bookedClass: UserSelectionAdapter): BookingConfirmedDialog =
      BookingConfirmedDialog().apply { arguments = bundleOf(ARG_BOOKED_CLASS to bookedClass) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The class's simple name is used both for the GateKeeper calls and for looking up the
    // observable, so every instance of this dialog shares it.
    val key = javaClass.simpleName
    GateKeeper.f(requireActivity(), key, this, this)
    GateKeeper.e(requireActivity(), key, this)
    // Observed with the dialog as lifecycle owner; if GateKeeper's map has no entry for the key,
    // nothing is observed.
    GateKeeper.j()[key]?.observe(this, PermissionObserver(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), this))
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws when the dialog was built without newInstance, since the argument is required.
    val bookedClass = requireArguments().getParcelable<UserSelectionAdapter>(ARG_BOOKED_CLASS)!!
    // Runs on every dialog creation, including after recreation, with the same parcelled class.
    viewModel.setBookedClass(bookedClass)
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.booking_confirmed_title)
      .setMessage(getString(R.string.booking_success, bookedClass.className))
      .setPositiveButton(R.string.add_to_calendar, null)
      .setNegativeButton(R.string.not_now) { _, _ -> viewModel.cancelAddToCalendar() }
      .create().apply {
        // The dialog stays while the permissions are asked and the class is added
        setOnShowListener { getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { requestCalendarPermission() } }
      }
  }

  internal fun getViewModel(): BookingConfirmedDialogViewModel = viewModel

  /**
   * Only WRITE_CALENDAR is requested, with a rationale text that names the app.
   */
  private fun requestCalendarPermission() {
    GateKeeper.requestPermission(
      this,
      TupleFactory.create(Manifest.permission.WRITE_CALENDAR, getString(R.string.permissions_request_calendar, getString(R.string.app_name)))
    )
  }

  /**
   * The dialog is dismissed whatever the outcome; a failure is also reported to the view model
   * before its toast.
   */
  internal fun addToCalendar(calendarId: Long) {
    viewModel.addToCalendar(calendarId) {
      if (it !is Result2.Success) viewModel.reportAddToCalendarFailed()
      Toast.makeText(requireContext(), if (it is Result2.Success) R.string.calendar_added_success else R.string.calendar_not_available, Toast.LENGTH_SHORT).show()
      dismiss()
    }
  }

  /**
   * -1 preselects no entry. A tap adds the event and closes the picker. Closing the picker without
   * a choice leaves the confirmation open.
   */
  internal fun chooseCalendar(calendars: List<UserCalendarEntity>) {
    MaterialAlertDialogBuilder(requireContext())
      .setSingleChoiceItems(calendars.map { it.name }.toTypedArray(), -1) { picker, which ->
        addToCalendar(calendars[which].id)
        picker.dismiss()
      }
      .show()
  }

  /**
   * Handled like "Not now": the view model cancels and the dialog closes.
   */
  internal fun onPermissionDenied() {
    viewModel.cancelAddToCalendar()
    dismiss()
  }
}
