package appointment

import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Visit

/** The appointment an appointment screen shows: a slot to book, or a booked visit with its cancel status. */
sealed class AppointmentData {
    abstract val scheduleItem: ScheduleItem

    data class ScheduleItemEntry(override val scheduleItem: ScheduleItem) : AppointmentData()

    data class VisitItem(
        override val scheduleItem: ScheduleItem,
        val visit: Visit,
        val cancelStatus: VisitCancelStatus,
    ) : AppointmentData()
}
