/*
 * Groups a schedule item, a session length and gym settings into one immutable value.
 */
package app.appointment

import app.model.GymSettings2
import com.weldaza.fma.model.ScheduleItem

data class AppointmentHeaderEntity(
        val scheduleItem: ScheduleItem,
        val sessionLength: Int,
        val gymSettings: GymSettings2
)
