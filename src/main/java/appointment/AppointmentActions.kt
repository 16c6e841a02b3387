package appointment

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Visit
import java.time.LocalDateTime

/** The start time shown for an appointment, among the start times it can be booked at. */
data class StartTimeResult(val startTimes: List<LocalDateTime>, val startTime: LocalDateTime)

/** The text and color of an appointment screen's primary button. */
data class ActionLabel(@StringRes val text: Int, @ColorRes val color: Int)

/** What the primary button of an appointment screen does. */
sealed class PrimaryAction {
    object None : PrimaryAction()

    object Unauthenticated : PrimaryAction()

    data class Bookable(
        val scheduleItem: ScheduleItem,
        val startTime: LocalDateTime,
        val notes: String,
        val isRequestOnly: Boolean,
    ) : PrimaryAction()

    data class Cancellable(val scheduleItem: ScheduleItem, val visit: Visit, val isLateCancel: Boolean) : PrimaryAction()
}
