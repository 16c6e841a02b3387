/*
 * Turns a VisitFilter into a VisitRequest for the selected user, or null when no user is selected.
 * Direction picks the time bound. PREVIOUS sends the current time as currentLocalDateTime and, if
 * the location settings ask for it, restricts results to signed-in visits. UPCOMING sends the
 * current time as startDateTimeUtc and sets isSignedIn. A null filter gives page 1, page size 7,
 * no time bound and null show flags.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.AsyncFunction
import app.prefs.CountSource
import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import app.requests.VisitRequest
import params.VisitFilter
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GetVisitsRequestBuilder(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getOwnerId: CountSource,
    private val getWapGlobalSettings: GetLocationInteractor,
) : AsyncFunction<VisitFilter, VisitRequest?> {
    override suspend fun invoke(param: VisitFilter?): VisitRequest? {
        // Returning here means neither the location nor the owner id is loaded when no user is
        // selected.
        val selectedUserId = getSelectedIdentityUserId() ?: return null
        // Past visits are limited to signed-in ones when the global settings ask for it
        val showSignedInOnly = if (param?.direction == VisitEntityDirection.PREVIOUS &&
            getWapGlobalSettings.loadLocation().showSignedInVisitsOnly
        ) {
            ClassVisitStatus.IS_SIGNED_IN
        } else {
            ClassVisitStatus.NONE
        }
        // Both timestamps are the current instant in UTC. At most one of them is set, and neither
        // is set when the direction is null or is not PREVIOUS or UPCOMING.
        return VisitRequest(
            requestedUserId = selectedUserId.value,
            showMissed = param?.showMissed,
            showNoShow = param?.showNoShow,
            showLateCancel = param?.showLateCancel,
            showCancelled = param?.showCancelled,
            selectedOwnerId = getOwnerId().toInt(),
            currentLocalDateTime = if (param?.direction == VisitEntityDirection.PREVIOUS) ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC) else null,
            startDateTimeUtc = if (param?.direction == VisitEntityDirection.UPCOMING) ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC) else null,
            pageNumber = param?.pageNumber ?: 1,
            pageSize = param?.pageSize ?: 7,
            isSignedIn = param?.direction == VisitEntityDirection.UPCOMING,
            showSignedInVisitsOnly = showSignedInOnly,
        )
    }

    companion object
}
