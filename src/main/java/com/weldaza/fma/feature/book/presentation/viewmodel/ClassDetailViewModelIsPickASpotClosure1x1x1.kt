/*
 * Runs as a coroutine body that asks for pick-a-spot availability for the configured class and
 * location, then publishes the answer to the mediator. When pick-a-spot is enabled and the class
 * is already booked, it also requests the spot reservation for that visit before publishing.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.PickASpotState as PickASpotAvailability
import com.mindbodyonline.pickaspot.domain.VisitId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import kotlinx.coroutines.CoroutineScope
import app.model.BookabilityState
import app.model.ClassEntity

internal class ClassDetailViewModelIsPickASpotClosure1x1x1(
    private val mediator: MediatorLiveData<PickASpotAvailability>,
    private val viewModel: ClassDetailViewModel,
    private val classConfiguration: ClassConfiguration,
    private val entity: ClassEntity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while querying falls back to no pick-a-spot
        val availability = try {
            viewModel.isPickASpotClass.getAvailability(
                classConfiguration.classId,
                classConfiguration.location
            )
        } catch (e: Exception) {
            PickASpotAvailability.Disabled
        }
        // Only Enabled triggers the reservation lookup; the Disabled fallback from an exception
        // skips it.
        if (availability is PickASpotAvailability.Enabled) {
            val bookable = entity.bookabilityState as? BookabilityState.Booked
            if (bookable != null) {
                // The visit id is turned into a string to build the VisitId the reservation lookup
                // expects.
                viewModel.getSpotReservation(VisitId(bookable.visitId.toString()), classConfiguration)
            }
        }
        // Set after any reservation call returns, so observers see the availability only once that
        // call has finished.
        mediator.value = availability
    }
}
