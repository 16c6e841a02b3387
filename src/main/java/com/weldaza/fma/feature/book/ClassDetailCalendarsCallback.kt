/*
 * Routes a fetched calendar list for the class detail fragment: exactly one calendar is added to
 * directly by its id, and any other count, even zero, shows the picker.
 */
package com.weldaza.fma.feature.book

import app.model.UserCalendarEntity

internal class ClassDetailCalendarsCallback(private val fragment: ClassDetailFragment) :
    ((List<UserCalendarEntity>) -> Unit) {
    override fun invoke(calendars: List<UserCalendarEntity>): Unit = when (calendars.size) {
        1 -> fragment.addClassToCalendar(calendars.first().id)
        else -> fragment.showCalendarPicker(calendars)
    }
}
