/*
 * Routes a fetched calendar list for the booking-confirmed dialog: exactly one calendar is used
 * directly by its id, and any other count, even zero, goes to the chooser.
 */
package com.weldaza.fma.feature.book

import app.model.UserCalendarEntity

internal class BookingConfirmedDialogCalendarsCallback(private val dialog: BookingConfirmedDialog) :
    ((List<UserCalendarEntity>) -> Unit) {
    override fun invoke(calendars: List<UserCalendarEntity>): Unit = when (calendars.size) {
        1 -> dialog.addToCalendar(calendars.first().id)
        else -> dialog.chooseCalendar(calendars)
    }
}
