package com.weldaza.fma.feature.book

import app.model.UserCalendarEntity

internal class ClassDetailCalendarsCallback(private val fragment: ClassDetailFragment) :
    ((List<UserCalendarEntity>) -> Unit) {
    override fun invoke(calendars: List<UserCalendarEntity>): Unit = when (calendars.size) {
        1 -> fragment.addToCalendar(calendars.first().id)
        else -> fragment.chooseCalendar(calendars)
    }
}
