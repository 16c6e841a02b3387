/*
 * Drives calendar access for the booking-confirmed dialog from observed permission results. Only
 * results whose permission is in the watched set are handled. A grant either chains to the next
 * permission request or fetches calendars through the dialog's view model into
 * BookingConfirmedDialogCalendarsCallback. A denial is reported to the dialog through
 * onPermissionDenied.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.Observer
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionResult
import com.mindbodyonline.gatekeeper.PermissionStatus
import tuples.TupleFactory

class PermissionObserver<T>(
    private val dialogArgs: Array<String>, 
    private val dialog: BookingConfirmedDialog
) : Observer<T> {
    /**
     * The unchecked cast throws ClassCastException if the observed value is not a
     * PermissionResult.
     */
    override fun onChanged(t: T) {
        handlePermissionResult(t as PermissionResult)
    }

    fun handlePermissionResult(permissionResult: PermissionResult) {
        // Results for permissions outside dialogArgs, and results with a null status, are ignored.
        if (dialogArgs.contains(permissionResult.permission)) {
            permissionResult.status?.let {
                when (it) {
                    is PermissionStatus.Granted -> {
                        // After WRITE_CALENDAR is granted, READ_CALENDAR is requested next
                        if (it.permission == "android.permission.WRITE_CALENDAR") {
                            // The read request carries the calendar rationale string formatted
                            // with the app name.
                            GateKeeper.requestPermission(
                                dialog,
                                TupleFactory.create(
                                    "android.permission.READ_CALENDAR",
                                    dialog.getString(R.string.permissions_request_calendar, dialog.getString(R.string.app_name))
                                )
                            )
                        } else {
                            // Any grant other than write, such as the read grant that follows it,
                            // ends the chain by fetching calendars.
                            dialog.getViewModel().getCalendars(BookingConfirmedDialogCalendarsCallback(dialog))
                        }
                    }
                    is PermissionStatus.Denied -> dialog.onPermissionDenied()
                }
            }
        }
    }
}
