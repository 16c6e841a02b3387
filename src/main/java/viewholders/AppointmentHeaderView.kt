/*
 * Fills an appointment header from a schedule item: the session type, the staff name, and a
 * localized date with start and end times.
 */
package viewholders

import android.view.View
import android.widget.TextView
import app.model.GymSettings2
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.reformfittrainingclub.R
import dateformat.DateFormats
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The header of an appointment's screen: the session type, the staff member and the day and times. */
class AppointmentHeaderView(view: View) {
  private val name: TextView = view.findViewById(R.id.appointment_name)
  private val staff: TextView = view.findViewById(R.id.appointment_staff)
  private val date: TextView = view.findViewById(R.id.appointment_date)

  fun bind(scheduleItem: ScheduleItem, sessionLength: Int, @Suppress("UNUSED_PARAMETER") gymSettings: GymSettings2) {
    name.text = scheduleItem.sessionType?.name
    staff.text = scheduleItem.staff?.name
    // Without a start time, the date view keeps its previous text.
    val start = scheduleItem.localStartDateTime ?: return
    // A positive session length overrides the item's own end time, so a 9:00 start with 45 gives
    // 9:45; zero or less falls back to localEndDateTime.
    val end = if (sessionLength > 0) start.plusMinutes(sessionLength.toLong()) else scheduleItem.localEndDateTime
    // With no end, only the start time follows the date.
    date.text = listOfNotNull(
      DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(start),
      DateFormats.timeFormatter.format(start) + end?.let { " - " + DateFormats.timeFormatter.format(it) }.orEmpty()
    ).joinToString(", ")
  }
}
