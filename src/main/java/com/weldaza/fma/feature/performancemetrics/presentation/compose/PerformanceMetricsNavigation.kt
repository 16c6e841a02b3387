/*
 * Shows the performance metrics screens in a NavHost with two destinations, a list and a details
 * screen, whose route strings come from ClientMetricsRoute. The start destination depends on the
 * arguments. Null opens the list, and any non-null value opens details directly. Each destination
 * body is a closure object built from the shared navController and the back callback. The details
 * body also receives the passed arguments.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs

@Composable
fun PerformanceMetricsNavigation(
    performanceMetricsScreenArgs: PerformanceMetricsScreenArgs? = null,
    navigateBack: () -> Unit,
) {
    // The controller is remembered across recompositions, so both destinations share one back
    // stack.
    val navController = rememberNavController()
    // Start on the details screen when a class was already selected
    val navHostStartDestination = if (performanceMetricsScreenArgs == null) {
        ClientMetricsRoute.ClientMetricsListRoute
    } else {
        ClientMetricsRoute.ClientMetricsDetailsRoute

    }
    NavHost(
        navController = navController,
        startDestination = navHostStartDestination.route
    ) {
        composable(
            route = ClientMetricsRoute.ClientMetricsListRoute.route,
            content = PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x1(
                navigateBack,
                navController
            )
        )
        composable(
            route = ClientMetricsRoute.ClientMetricsDetailsRoute.route,
            content = PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x2(
                navController,
                performanceMetricsScreenArgs,
                navigateBack
            )
        )
    }
}
