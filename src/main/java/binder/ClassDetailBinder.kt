/*
 * Looks up the enrollment row's views once from the layout, then fills them from a class schedule
 * and the gym settings on each bind. setEnabled only toggles the outer row.
 */
package binder

import android.text.Html
import android.view.View
import android.widget.TextView
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.util.DateFormatter
import com.weldaza.reformfittrainingclub.R

/** The enrollment screen's header (the enrollment_row views of [layout]): name, dates, hours, days and, when the gym shows it, the instructor. */
class ClassDetailBinder(layout: View) {
  /**
   * Each view is held as non-null, so a layout missing any of these ids throws when the binder is
   * constructed.
   */
  private val row: View = layout.findViewById(R.id.class_row)
  private val name: TextView = layout.findViewById(R.id.enrollment_name)
  private val trainer: TextView = layout.findViewById(R.id.enrollment_trainer)
  private val dates: TextView = layout.findViewById(R.id.enrollment_date_range)
  private val time: TextView = layout.findViewById(R.id.enrollment_time)
  private val days: TextView = layout.findViewById(R.id.enrollment_days_of_week)

  fun bind(schedule: ClassSchedule, gymSettings: GymSettings?) {
    name.text = schedule.classDescription?.name
    dates.text = DateFormatter.formatDateRange(schedule.localStartDate, schedule.localEndDate)
    // A TBD schedule shows the fixed TBD text instead of a time range.
    time.text = if (schedule.isTbd) time.context.getString(R.string.enrollment_time_tbd)
    else DateFormatter.formatTimeRange(schedule.startDateTime, schedule.localEndTime, null)
    // Only the map's keys are shown, joined with " - ".
    days.text = schedule.daysOfWeekString.keys.joinToString(" - ")
    // The staff name is parsed as HTML and reduced to plain text, so an entity like &amp; shows as
    // &.
    trainer.text = schedule.staff?.name?.let { Html.fromHtml(it).toString() }
    // INVISIBLE rather than GONE keeps the instructor's space in the layout. Null settings also
    // hide it.
    trainer.visibility = if (gymSettings?.instructorNameAvailable == true) View.VISIBLE else View.INVISIBLE
  }

  fun setEnabled(enabled: Boolean) {
    row.isEnabled = enabled
  }
}
