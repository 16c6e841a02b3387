package com.weldaza.fma.core.data

import api.ConnectEnrollmentService
import api.ConnectUserService
import app.favorites.EnrollmentRepository
import app.favorites.FetchSource
import app.mapping.toBodyOrNull
import app.model.SubmitState
import com.google.gson.Gson
import com.mindbodyonline.connect.api.model.BookEnrollmentBody
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.functional.CoalescenceOwner

/** Enrollments (a series of sessions) over the Connect API: their schedule, and booking the user into all of it. */
class EnrollmentRepositoryImpl(
    private val enrollmentService: ConnectEnrollmentService,
    private val userService: ConnectUserService,
    coalescenceOwner: CoalescenceOwner,
) : EnrollmentRepository, CoalescenceOwner by coalescenceOwner {

    override suspend fun getClassEnrollment(classScheduleId: String, userId: String, siteId: String): SubmitState {
        val response = userService.bookEnrollment(BookEnrollmentBody(classScheduleId), siteId, userId)
        // as the enrollment screen reads it: Idle booked, Success payment required, Failure the server's message (its problem's detail)
        return when {
            response.isSuccessful -> SubmitState.Idle
            response.code() == 402 -> SubmitState.Success
            else -> SubmitState.Failure(response.errorBody()?.string()?.let { Gson().fromJson(it, Problem::class.java)?.detail })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getEnrollmentSchedule(classScheduleId: String, siteId: String, source: FetchSource?): List<EnrollmentSchedule> =
        coalesce(siteId to classScheduleId, List::class.java, "getEnrollmentSchedule", null) {
            enrollmentService.getEnrollmentSchedule(siteId, classScheduleId).toBodyOrNull()?.schedules.orEmpty()
        } as List<EnrollmentSchedule>
}
