/*
 * Declares suspending calls that return the enrollment submit state for a class schedule and user,
 * and the enrollment schedules for a site.
 */
package app.favorites

import app.model.SubmitState
import com.mindbodyonline.domain.EnrollmentSchedule

interface EnrollmentRepository {
    suspend fun getClassEnrollment(classScheduleId: String, userId: String, siteId: String): SubmitState
    /**
     * Only this call takes a fetch source, and it defaults to null.
     */
    suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: FetchSource? = null
    ): List<EnrollmentSchedule>
}
