/*
 * Sends the email and the selected location's site id to the repository and treats a null
 * verification token as failure.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.VerificationRepository
import app.model.AsyncFunction
import app.param.RequestVerificationEmailParams
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.requests.VerificationParams

/**
 * A use case that requests a verification email for the given address at the selected location's site
 */
@StabilityInferred(parameters = 0)
class RequestVerificationEmailSent(
    private val userGatewayRepository: VerificationRepository,
    private val getSelectedLocation: GetSelectedLocation,
) : AsyncFunction<RequestVerificationEmailParams, Unit> {
    override suspend fun invoke(params: RequestVerificationEmailParams?) {
        params ?: throw IllegalStateException("Missing arguments")
        // The site id comes from suspending on the selected location, so that lookup completes
        // before the repository call starts.
        val actual = userGatewayRepository.getVerificationToken(
            VerificationParams(params.email, getSelectedLocation.asSuspending().siteId)
        )
        // A null token raises the same "Missing arguments" message as absent params, so the two
        // cases can't be told apart by message.
        actual ?: throw IllegalStateException("Missing arguments")
    }
}
