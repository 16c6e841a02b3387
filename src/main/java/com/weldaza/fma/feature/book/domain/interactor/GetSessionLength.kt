/*
 * Fetches a count for a staff member and session type at the currently selected location. It falls
 * back to 0 when no parameter is given or the lookup throws.
 */
package com.weldaza.fma.feature.book.domain.interactor

import sessionlength.SessionLengthParam as ContentFormat
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.AsyncFunction as SuspendUseCase
import app.favorites.AppointmentRepository

class GetSessionLength(
    private val appointmentRepository: AppointmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : SuspendUseCase<ContentFormat?, Int?> {

    /**
     * The override narrows the declared Int? result to a non-null Int, so callers always receive a
     * number.
     */
    override suspend fun invoke(param: ContentFormat?): Int {
        val contentFormat = param ?: return 0
        // Any failure while loading falls back to 0
        return try {
            // The selected location's subscriber id is passed as the site id, converted to a
            // string.
            val locationId = getSelectedLocationSubscriberId.asSuspending()
            appointmentRepository.getAvailableSlotCount(
                staffId = contentFormat.staffId,
                sessionTypeId = contentFormat.sessionTypeId,
                siteId = locationId.toString()
            )
        } catch (e: Exception) {
            null
        } ?: 0
    }
}
