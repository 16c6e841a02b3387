package com.weldaza.fma.feature.profile

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.feature.familyaccounts.domain.interactor.UserBusinessLinkResult
import metrics.AppointmentsMetricsRequest
import app.model.NumericValue
import app.booking.params.GetSelectedUserBusinessLinkParam
import metrics.VisitMetricsEntity

/**
 * Fetches metrics for the given visits, scoping the request to the user's selected
 * [UserBusinessLink] for the site in [key]. The class instance IDs of all visits in [value]
 * are sent together in a single request.
 */
internal class ProfileScheduleViewModelFetchVisitsClosure3x1x1(
    private val model: ProfileScheduleViewModel,
    private val key: NumericValue,
    private val value: List<VisitSiteParam>,
) : suspend () -> List<VisitMetricsEntity> {
    override suspend fun invoke(): List<VisitMetricsEntity> {
        // Null when no business link is selected for the site in key; it is then passed on to
        // SubscriberClientId.create as null.
        val userBusinessLink = model.getSelectedUserBusinessLink.invoke(
            GetSelectedUserBusinessLinkParam(
                siteId = key
            )
        )?.businessLink

        // All class instance IDs go in one request as a comma-separated string, e.g. visits with
        // IDs 12 and 34 give "12,34". The site ID is sent as a Long.
        return model.getAppointmentsWithMetrics.invoke(
            param = AppointmentsMetricsRequest(
                siteId = key.toLong(),
                clientId = SubscriberClientId.create(userBusinessLink?.clientId).value,
                classInstanceIds = value.map { it.classInstanceId }
                    .joinToString(",")
            )
        )
    }
}
