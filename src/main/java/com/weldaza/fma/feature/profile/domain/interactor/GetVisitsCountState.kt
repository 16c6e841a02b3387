/*
 * Turns the location settings and the visit count into the profile's visit-count state, emitting
 * one state for each settings emission.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.profile.domain.SubscriberProfile
import app.requests.VisitRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetVisitsCountState(
    private val getWapGlobalSettings: GetLocationInteractor,
    private val getVisitsCount: GetVisitsCount,
) : FlowUseCase<VisitRequest, SubscriberProfile> {

    override fun invoke(param: VisitRequest?): Flow<SubscriberProfile> = flow {
        getWapGlobalSettings().collect { settings ->
            if (!settings.showVisitClassCount) {
                emit(SubscriberProfile.NoVisitCount)
                // Skips the count lookup for this settings value only; collection goes on with the
                // next one.
                return@collect
            }

            // first() takes one count and then stops collecting, so later count changes arrive
            // only when settings emit again.
            val count = getVisitsCount().first()

            emit(
                when {
                    // A count of zero, including the 0 sent when no user is selected, becomes
                    // NoVisitCount, not VisitCount(0).
                    count <= 0 -> SubscriberProfile.NoVisitCount
                    else -> SubscriberProfile.VisitCount(count)
                }
            )
        }
    }
}
