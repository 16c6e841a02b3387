/*
 * Inserts the requested classes into a device calendar through the class repository and returns
 * their ids. When the user's stored reminder offset allows it, reminders are also scheduled for
 * the inserted entries.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.AsyncFunction
import app.favorites.ClassRepository
import app.location.CredentialsManager as UserSettingsStorage
import app.request.CalendarRequest

@StabilityInferred(parameters = 0)
class AddClassesToCalendar(
    private val classRepository: ClassRepository,
    private val userSettingsStorage: UserSettingsStorage,
) : AsyncFunction<CalendarRequest?, List<Long>> {

    override suspend fun invoke(param: CalendarRequest?): List<Long> {
        // A null request fails with IllegalArgumentException before any repository call.
        param ?: throw IllegalArgumentException()
        val insertedClasses = classRepository.addClassesToCalendar(param.calendarId, param.classes, param.accountName)
        val reminderMinutes = userSettingsStorage.getReminderOffset()
        // Reminders are only scheduled when a positive lead time is configured
        if (reminderMinutes > 0) {
            classRepository.scheduleReminders(reminderMinutes, insertedClasses)
        }
        // If the repository returns null, this throws IllegalArgumentException instead of
        // returning an empty list.
        return insertedClasses ?: throw IllegalArgumentException()
    }

}
