/*
 * Builds the profile schedule as one list of visit states from the upcoming and previous visit
 * streams. Previous visits are first joined with the reviews stream so each gets a rating state.
 * That result is then joined with upcoming visits. On every emission from either side, the class
 * visits of both lists get their confirmed spot reservations filled in, provided a subscriber
 * client id is selected. Entities are changed in place (ratingState, spotReservation) before being
 * wrapped, so the emitted states carry those fields, upcoming first and previous after.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.ClassIdentifier
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.LocationId
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.SpotSelectionUseCase
import app.mapping.toPickASpotId
import app.model.FlowUseCase
import app.model.VisitDetails
import app.model.VisitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import params.VisitFilter

class GetProfileScheduleVisits(
    private val gymSettings: GetGymSettings,
    private val upcomingVisits: GetUpcomingVisits,
    private val previousVisits: GetPreviousVisits,
    private val selectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val reservation: SpotSelectionUseCase,
    private val reviews: GetReviews,
) : FlowUseCase<Unit, List<VisitDirectionState>> {

    /**
     * The parameter is ignored, and the returned flow emits again whenever previous visits,
     * reviews or upcoming visits emit.
     */
    override operator fun invoke(param: Unit?): Flow<List<VisitDirectionState>> {

        // Appointment visits are matched to reviews by their visitDataId, falling back to
        // siteVisitId when that is null or the visit is not an appointment.
        val previousList: Flow<List<VisitEntity>> =
            combine(
                previousVisits(previousFilter),
                reviews()
            ) { list, ratings ->
                list.forEach { item ->
                    val visitId = (item.details as? VisitDetails.AppointmentVisitDetails)
                        ?.appointmentDetails?.visitDataId ?: item.siteVisitId
                    // The reviews setting is read again for every item on every emission. A visit
                    // id of 0 gives no usable match, so that visit is Unavailable even when
                    // reviews are enabled.
                    if (!gymSettings.asSuspending().reviewsTabEnabled || visitId == 0L) {
                        item.ratingState = RatingState.Unavailable
                    } else {
                        // The first review with a matching visitId wins and none gives NotRated,
                        // so visitId 42 with reviews for 17 and 42 yields Rated with the review
                        // for 42.
                        item.ratingState = ratings.find { it.visitId == visitId }?.let {
                            RatingState.Rated(it)
                        } ?: RatingState.NotRated
                    }
                }
                list
            }

        return combine(
            previousList,
            upcomingVisits(upcomingFilter)
        ) { previousRes: List<VisitEntity>, upcomingRes: List<VisitEntity> ->
            val subscriberId = selectedSubscriberClientId()
            // With no selected subscriber client id the spot lookup is skipped and visits are
            // emitted without spot reservations.
            subscriberId?.let {
                // First we need to group classes to generate PickASpot ClassIdentifiers
                // and do multi-fetch of booked spots for all the class visits
                val classes = (upcomingRes + previousRes).filter {
                    it.programType == ProgramType.CLASS
                }.mapNotNull { (it.details as? VisitDetails.ClassVisitDetails2)?.classDetails?.to(it.location) }

                // maps to the PickASpot ClassIdentifiers
                val classesInfo = classes.associate {
                    // associate keeps the last pair per classInstanceId. Upcoming visits precede
                    // previous ones in the joined list, so a previous visit with the same instance
                    // id replaces the upcoming one, and only its details receive the spot.
                    val classId = ClassIdentifier(it.first.classInstanceId.toString())
                    classId to it
                }
                // do multi-fetch if available
                if (classesInfo.isNotEmpty()) {
                    // Each class is looked up at its own site and location, with the third
                    // ClassLocation argument left null.
                    val classLocations = classesInfo.mapValues {
                        ClassLocation(
                            LocationId(it.value.second.siteLocationId.toString()),
                            SiteId(it.value.second.siteId.toString()),
                            null
                        )
                    }
                    // One request covers every collected class for the selected subscriber.
                    val spots =
                        reservation.getReservations(it.toPickASpotId(), classLocations)

                    // fill in the details for the selected spots
                    spots.forEach { (id, spot) ->
                        if (spot.status == SpotReservation.Status.CONFIRMED) {
                            // Only confirmed reservations are attached, and returned ids missing
                            // from classesInfo are ignored.
                            classesInfo[id]?.first?.spotReservation = spot
                        }
                    }
                }
            }

            buildList {
                // An empty upcoming list still yields one Empty(UPCOMING) marker, while empty
                // previous visits add nothing. For example, no upcoming visits and two previous
                // ones give Empty, Available, Available.
                when (upcomingRes.isEmpty()) {
                    true -> add(VisitDirectionState.Empty(VisitEntityDirection.UPCOMING))
                    else -> addAll(upcomingRes.map {
                        VisitDirectionState.Available(
                            it,
                            availableDirection = VisitEntityDirection.UPCOMING
                        )
                    })
                }
                addAll(previousRes.map {
                    VisitDirectionState.Available(
                        it,
                        availableDirection = VisitEntityDirection.PREVIOUS
                    )
                })
            }
        }
    }

    companion object {
        /**
         * Arguments are positional, and the two filters differ only in the third flag and the
         * direction.
         */
        private val upcomingFilter = VisitFilter(
            7,
            1,
            true,
            true,
            true,
            true,
            VisitEntityDirection.UPCOMING
        )

        private val previousFilter = VisitFilter(
            7,
            1,
            false,
            true,
            true,
            true,
            VisitEntityDirection.PREVIOUS
        )
    }
}
