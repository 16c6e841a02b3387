/*
 * Declares class data and device-calendar operations: listing calendar entries, loading class
 * details and payment status, and adding or removing classes from a calendar and scheduling
 * reminders for them.
 */
package app.favorites

import app.model.ClassEntity
import app.model.UserCalendarEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import kotlinx.coroutines.flow.Flow

interface ClassRepository {
    suspend fun getClassList(): List<UserCalendarEntity>
    /**
     * Suspending twin of fetchClassDetails below, which returns the same data as a Flow.
     */
    suspend fun fetchClassDetailsSuspend(classId: Long, subscriberId: Long, source: FetchSource? = null): ClassEntity
    fun fetchClassDetails(classId: Long, subscriberId: Long, source: FetchSource? = null): Flow<ClassEntity>
    /**
     * Returns an Int, and the user's first name is optional with a default of null.
     */
    suspend fun removeClassesFromCalendar(classes: List<ClassEntity>, userFirstName: String? = null): Int
    /**
     * Returns a List<Long>, the same type scheduleReminders takes as calendar event ids.
     */
    suspend fun addClassesToCalendar(calendarId: Long, classes: List<ClassEntity>, userFirstName: String?): List<Long>
    /**
     * The reminder time is given in minutes, and a list of Long ids is returned.
     */
    suspend fun scheduleReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long>
    fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: FetchSource? = null
    ): Flow<ClassPaymentStatusType>
}
