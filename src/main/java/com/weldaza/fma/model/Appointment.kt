/*
 * Holds one booked appointment with its program, session type, staff, location and client. Its
 * start and end are Calendars, either of which may be null.
 */
package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientId
import java.io.Serializable
import java.time.LocalDateTime
import java.util.Calendar

class Appointment(
    val id: Long,
    val program: Program,
    val sessionType: SessionType,
    val staff: Staff,
    val location: Location,
    val clientId: SubscriberClientId?,
    val startDateTime: Calendar?,
    val endDateTime: Calendar?
) : Serializable {
    /** The start and end in the time zone they are given in. */
    val localStartDateTime: LocalDateTime? get() = startDateTime?.let { LocalDateTime.ofInstant(it.toInstant(), it.timeZone.toZoneId()) }

    /**
     * Like the start, this converts the instant into the Calendar's own zone. A 09:00 appointment
     * in an America/New_York calendar therefore reads 09:00 whatever the device's zone.
     */
    val localEndDateTime: LocalDateTime? get() = endDateTime?.let { LocalDateTime.ofInstant(it.toInstant(), it.timeZone.toZoneId()) }
}
