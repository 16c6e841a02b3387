package com.weldaza.fma.util

import android.app.Activity
import android.content.DialogInterface
import calendar.CalendarEvent
import calendar.CalendarService
import com.weldaza.fma.model.ClassSchedule
import java.time.ZoneId
import java.util.Date

/** Puts the booking screens' events in the user's calendar (the first writable one) and takes them out again. */
object CalendarUtils {

  class Event {
    var title: String? = null
    var location: String? = null
    var startDate: Date? = null
    var endDate: Date? = null

    internal fun toCalendarEvent(): CalendarEvent? {
      val start = startDate ?: return null
      val end = endDate ?: start
      return CalendarEvent(title.orEmpty(), "", location.orEmpty(), false, start.time, end.time, "${title.orEmpty()}@${start.time}")
    }
  }

  /** Adds [events]; without a writable calendar, [onNoCalendar] runs. */
  @JvmStatic
  fun addEvents(events: List<Event>, onNoCalendar: DialogInterface.OnClickListener, activity: Activity?) {
    activity ?: return
    val service = CalendarService(activity)
    val calendar = service.getUserCalendars().firstOrNull() ?: return onNoCalendar.onClick(null, DialogInterface.BUTTON_NEGATIVE)
    service.addEvents(calendar.id, events.mapNotNull { it.toCalendarEvent() })
  }

  /** Removes [events] from the calendar, then runs [onDone]. */
  @JvmStatic
  fun removeEvents(events: List<Event>, activity: Activity?, onDone: DialogInterface.OnClickListener) {
    activity ?: return
    CalendarService(activity).removeEvents(events.mapNotNull { it.toCalendarEvent() })
    onDone.onClick(null, DialogInterface.BUTTON_POSITIVE)
  }

  /** Adds [events] to the user's calendar (when there is one to add them to), then runs [onDone]. */
  @JvmStatic
  fun showAddToCalendarDialog(activity: Activity?, events: List<Event>, onDone: DialogInterface.OnClickListener) {
    addEvents(events, { _, _ -> }, activity)
    onDone.onClick(null, DialogInterface.BUTTON_POSITIVE)
  }

  /** Adds the enrollment [schedule] (its first session) to the calendar; without a writable calendar, [onNoCalendar] runs. */
  @JvmStatic
  fun addToCalendar(activity: Activity?, schedule: ClassSchedule, onNoCalendar: DialogInterface.OnClickListener) =
    addEvents(listOf(Event().apply {
      title = schedule.classDescription?.name
      location = schedule.location?.name
      startDate = Date.from(schedule.startDateTime.atZone(ZoneId.systemDefault()).toInstant())
      endDate = Date.from(schedule.localStartDate.atTime(schedule.localEndTime).atZone(ZoneId.systemDefault()).toInstant())
    }), onNoCalendar, activity)
}
