/*
 * Builds a metrics request from the selected user business link and this visit's id, then returns
 * the view model's getAppointmentsWithMetrics result. Both interactors are read through the view
 * model on each call.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import metrics.AppointmentsMetricsRequest
import metrics.VisitMetricsEntity

// Loads the metrics of the given visit for the currently selected user business link.
internal class LastVisitViewModelGetMetricsForLastVisitClosure1x1(
    private val viewModel: LastVisitViewModel,
    private val entity: LastVisitItem,
) : suspend () -> List<VisitMetricsEntity> {

    override suspend fun invoke(): List<VisitMetricsEntity> {
        val link = viewModel.getSelectedUserBusinessLink.invoke()?.businessLink
        // With no selected link, siteId falls back to -1 and clientId to
        // SubscriberClientId.of(null).
        val request = AppointmentsMetricsRequest(
            siteId = link?.siteId?.toLong() ?: -1,
            clientId = SubscriberClientId.of(link?.clientId).value,
            classInstanceIds = "${entity.visitDataId}",
        )
        return viewModel.getAppointmentsWithMetrics.invoke(request)
    }
}
