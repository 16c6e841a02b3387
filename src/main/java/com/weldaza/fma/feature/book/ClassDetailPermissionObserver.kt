/*
 * Drives calendar access for a class detail fragment from observed permission results. Only
 * results in the watched set count. A grant either chains to the next permission request or
 * fetches calendars through the class header view model into ClassDetailCalendarsCallback. A
 * denial sets the view model's permanently-denied flag to true.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.Observer
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.gatekeeper.PermissionResult
import com.mindbodyonline.gatekeeper.PermissionStatus
import tuples.TupleFactory

class ClassDetailPermissionObserver<T>(
    private val dialogArgs: Array<String>, 
    private val fragment: ClassDetailFragment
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
                            // The rationale shown with the read request is the calendar permission
                            // string formatted with the app name.
                            GateKeeper.requestPermission(
                                fragment,
                                TupleFactory.create(
                                    "android.permission.READ_CALENDAR",
                                    fragment.getString(R.string.permissions_request_calendar, fragment.getString(R.string.app_name))
                                )
                            )
                        } else {
                            // Any grant other than write, such as the read grant that follows it,
                            // ends the chain by fetching calendars.
                            fragment.classDetailViewModel.classHeaderViewModel.getCalendars(ClassDetailCalendarsCallback(fragment))
                        }
                    }
                    is PermissionStatus.Denied -> fragment.classDetailViewModel.setPermissionDeniedPermanently(true)
                }
            }
        }
    }
}
