package mapping2

import calendar.CalendarEvent
import app.model.UserCalendarEntity

fun CalendarEvent.toModel(): UserCalendarEntity = UserCalendarEntity(
    id = id,
    workoutTypes = workoutTypes
)

fun List<CalendarEvent>.toModels(): List<UserCalendarEntity> = map { it.toModel() }
