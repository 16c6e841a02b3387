/*
 * Turns appointment requests into calls on two services: the session-length lookup goes through
 * AppointmentTypeService, while booking wraps a callback-based ProfileApiAdapter call in a
 * suspending coroutine. The booking call hands its continuation to BookingSuccessListener and
 * BookingErrorListener, and whichever of them fires resumes it. Both listeners send server error
 * messages back through toBookingResult, so the mapping from messages to results lives in one
 * place.
 */
package com.weldaza.fma.core.data

import dataservice.ProfileApi as ProfileApiAdapter
import com.weldaza.fma.core.data.remote.service.AppointmentTypeService
import com.mindbodyonline.domain.TimeRange
import com.mindbodyonline.domain.apiModels.BookAppointmentModel
import kotlinx.coroutines.suspendCancellableCoroutine
import app.model.AppointmentResult
import app.favorites.AppointmentRepository
import java.util.Calendar
import java.util.Date

/**
 * A class which utilizes a [ProfileApiAdapter] implementation to book appointments and an
 * [AppointmentTypeService] to look up session lengths, and implements [AppointmentRepository]
 */
class AppointmentRepositoryImpl(
    private val appointmentService: ProfileApiAdapter,
    private val appointmentGatewayService: AppointmentTypeService
) : AppointmentRepository {
    companion object {}

    override suspend fun getAvailableSlotCount(
        sessionTypeId: String,
        staffId: String,
        siteId: String
    ): Int {
        // Returns the timeLength of the first type whose id equals sessionTypeId, with a null id
        // counted as 0. A non-numeric id throws NumberFormatException, and finding no match throws
        // NoSuchElementException.
        return appointmentGatewayService.getAppointmentTypes(
            siteId.toLong(),
            staffId.toInt(),
            arrayListOf(sessionTypeId.toInt())
        ).first { sessionTypeId.toInt() == (it.id ?: 0) }.timeLength
    }

    /**
     * Suspends until one of the listeners resumes the continuation. Here `this` is the repository,
     * because the lambda takes the continuation as a parameter, not as a receiver.
     */
    override suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): AppointmentResult = suspendCancellableCoroutine { continuation ->
        val start = Calendar.getInstance()
        start.time = startTime
        val end = Calendar.getInstance()
        end.time = endTime
        val timeRange = TimeRange().apply {
            this.startTime = start
            this.endTime = end
        }
        val bookingRequest = BookAppointmentModel(sessionTypeId.toInt(), staffId.toInt(), timeRange, notes)
        appointmentService.bookAppointments(
            listOf(bookingRequest).toTypedArray(),
            siteId,
            locationId.toInt(),
            userId,
            BookingSuccessListener(continuation, this),
            BookingErrorListener(continuation, this)
        )
    }

    internal fun toBookingResult(errorMessage: String): AppointmentResult {
        // Matching ignores case, so "Slot Already Booked" ends up as Empty. Any message that
        // matches nothing is returned unchanged inside Error.
        val lc = errorMessage.lowercase()
        return when {
            lc.contains("you do not have a pricing option") -> AppointmentResult.Loading

            lc.contains("time is not valid") ||
                    lc.contains("slot already booked") ||
                    lc.contains("conflicts with private appointment") -> AppointmentResult.Empty

            else -> AppointmentResult.Error(errorMessage)
        }
    }
}
