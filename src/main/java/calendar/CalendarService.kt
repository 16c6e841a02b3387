/*
 * Reads and writes the device calendar provider through the context's content resolver. It lists
 * the calendars the user can add events to, inserts events tagged with a UID and deletes them by
 * that UID. It then adds alert reminders to inserted event ids, so callers pass the ids from
 * addEvents on to scheduleReminders.
 */
package calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import java.util.TimeZone

/** The device's calendars (the calendar provider): the user's writable calendars, class events in them, and their reminders. */
class CalendarService(private val context: Context) {
    private val resolver get() = context.contentResolver

    /**
     * Contributor access and above can write events, so read-only calendars are left out. The
     * sequence ends when the cursor is exhausted, and a null cursor gives an empty list.
     */
    fun getUserCalendars(): List<Calendar> = resolver.query(
        Calendars.CONTENT_URI,
        arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME),
        "${Calendars.CALENDAR_ACCESS_LEVEL} >= ${Calendars.CAL_ACCESS_CONTRIBUTOR}",
        null,
        null
    )?.use { cursor ->
        generateSequence { if (cursor.moveToNext()) Calendar(cursor.getLong(0), cursor.getString(1).orEmpty()) else null }.toList()
    }.orEmpty()

    /**
     * Events whose insert returns null are dropped, so the returned ids may be fewer than the
     * events and need not line up with them by index.
     */
    fun addEvents(calendarId: Long, events: List<CalendarEvent>): List<Long> = events.mapNotNull { event ->
        resolver.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, event.title)
            put(Events.DESCRIPTION, event.addInfo)
            put(Events.EVENT_LOCATION, event.location)
            put(Events.DTSTART, event.startMillis)
            put(Events.DTEND, event.endMillis)
            // A TBD event is stored as all-day, which the calendar provider expects to be in UTC.
            put(Events.ALL_DAY, if (event.isTbd) 1 else 0)
            put(Events.EVENT_TIMEZONE, if (event.isTbd) "UTC" else TimeZone.getDefault().id)
            put(Events.UID_2445, event.uniqueId)
        })?.let(ContentUris::parseId)
    }

    /**
     * Returns the total number of rows deleted across all UIDs; an event with no match adds zero.
     */
    fun removeEvents(events: List<CalendarEvent>): Int =
        events.sumOf { resolver.delete(Events.CONTENT_URI, "${Events.UID_2445} = ?", arrayOf(it.uniqueId)) }

    fun scheduleReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long> = calendarEventIds.mapNotNull { id ->
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, id)
            put(Reminders.MINUTES, reminderTimeInMinutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })?.let(ContentUris::parseId)
    }
}
