/*
 * Remote model of an appointment's type, visit id, cancellation flags and notes, each field
 * defaulted.
 */
package com.weldaza.fma.core.data.remote.model

data class AppointmentDetails(
    val appointmentTypeId: Int = 0,
    val visitDataId: Long? = null,
    val isEarlyCancellable: Boolean = false,
    val isLateCancellable: Boolean = false,
    val isNotCancellable: Boolean = false,
    val notes: String? = null,
)
