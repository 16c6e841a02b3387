/*
 * Streams a user's upcoming visits as a flow of lists, building the repository request from a
 * visit filter and then adjusting class visits according to each visit's site settings. The
 * request builder runs only when the flow is collected, and every list the repository emits is
 * remapped.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.VisitRepository
import app.model.FlowUseCase
import app.model.VisitDetails
import app.model.VisitEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import app.requests.VisitRequest as VisitsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import params.VisitFilter
import settings.GetSiteSettingsParam

@StabilityInferred(parameters = 0)
class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<VisitFilter, List<VisitEntity>> {
    override operator fun invoke(param: VisitFilter?): Flow<List<VisitEntity>> = flow {
        // A null filter is handed to the builder unchanged, so whether it gives a request is up to
        // the builder.
        val request = getUpcomingVisitsRequestBuilder(param)
        // Without a request there is nothing to load, so an empty list is emitted
        request?.let { emitAll(getVisits(it)) } ?: emit(emptyList())
    }

    private suspend fun getVisits(request: VisitsRequest) = userVisitsRepository.getUserVisits(request)
        .map {
            // Settings are loaded per visit with no caching, so ten visits at one site cause ten
            // loadSiteSettings calls.
            it.results.map { visit ->
                val siteSettings = getSiteSettings.loadSiteSettings(
                    GetSiteSettingsParam(siteId = visit.location.siteId.toString())
                )

                // Class visits are copied with signedIn cleared when the site's settings report it as off
                if (visit.details is VisitDetails.ClassVisitDetails2 && siteSettings.classSelfSignInLookAheadWindowInMinutes <= 0) {
                    // The type check smart-casts details, and a window of zero or less counts as
                    // off, so -5 clears signedIn while 1 keeps it as is.
                    val classDetails = visit.details.classDetails
                    // The copy replaces only details, and every other kind of visit is returned
                    // unchanged.
                    val updatedVisit = visit.copy(
                        details = VisitDetails.ClassVisitDetails2(
                            classDetails.copy(signedIn = false)
                        )
                    )

                    updatedVisit
                } else {
                    visit
                }
            }
        }
}
