/*
 * Maps calendar entries to UserCalendarEntity models, one at a time or as a list, copying only id
 * and name.
 */
package mapping2

import calendar.Calendar as CalendarEvent
import app.model.UserCalendarEntity

fun CalendarEvent.toModel(): UserCalendarEntity = UserCalendarEntity(
    id = id,
    name = name
)

fun List<CalendarEvent>.toModels(): List<UserCalendarEntity> = map { it.toModel() }
