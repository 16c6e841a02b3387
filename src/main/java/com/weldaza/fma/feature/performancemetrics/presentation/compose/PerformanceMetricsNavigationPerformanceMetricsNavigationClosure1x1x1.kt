/*
 * Handles a selected class item by copying its fields into a PerformanceMetricsScreenArgs and
 * storing that under a fixed key in the current back stack entry's saved state. It then navigates
 * to the details route. Because it is a function object, it can be passed wherever a
 * (ClassActivityItem) -> Unit callback is expected, and invoke only delegates. The save runs
 * before navigate, so the args land on the calling screen's entry rather than the new one.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import androidx.navigation.NavHostController
import classitems.ClassActivityItem
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs

internal class PerformanceMetricsNavigationPerformanceMetricsNavigationClosure1x1x1(private val navController: NavHostController) :
    (ClassActivityItem) -> Unit {
    /**
     * If there is no current entry or saved state handle, the safe calls skip the save, but
     * navigation still runs. classCapacity fills the activityEntity slot positionally.
     */
    fun saveStateAndNavigateToDetails(classActivityViewState: ClassActivityItem) {
        // Stores the selected class on the current entry before opening the details screen
        navController.currentBackStackEntry?.savedStateHandle?.apply {
            set(
                key = "saved_class_view_state",
                value = PerformanceMetricsScreenArgs(
                    classActivityViewState.siteId,
                    classActivityViewState.visitId,
                    classActivityViewState.className,
                    classActivityViewState.classDate,
                    classActivityViewState.classTime,
                    classActivityViewState.classDuration,
                    classActivityViewState.classDurationDescription,
                    classActivityViewState.classCapacity,
                )
            )
        }
        navController.navigate(ClientMetricsRoute.ClientMetricsDetailsRoute.route)
    }

    override fun invoke(classActivityViewState: ClassActivityItem) {
        saveStateAndNavigateToDetails(classActivityViewState = classActivityViewState)
    }

}
