/*
 * Holds the route strings that the client metrics NavHost uses to register and open its list and
 * details screens.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

sealed class ClientMetricsRoute(val route: String) {
    object ClientMetricsListRoute : ClientMetricsRoute("ClientMetricsList")

    object ClientMetricsDetailsRoute : ClientMetricsRoute("ClientMetricsDetails")
}
