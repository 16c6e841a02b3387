package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.model.Invokable
import tooltip.TooltipStorage

class GetTooltipStatus(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val tooltipStorage: TooltipStorage
) : Invokable<Unit, TooltipStatus> {

    override operator fun invoke(param: Unit?): TooltipStatus {

        // Get the user login status
        val userLoginStatus = getUserLoginStatus.invoke()

        // Only authenticated users can get SHOW, and only until GetLocationSelection sets the
        // flag. Unauthenticated users get HIDE whatever the storage holds.
        return when (userLoginStatus) {
            // User authenticated
            LoginStatus.AUTHENTICATED -> {
                // Check if the tooltip has been shown before
                val isTooltipShown = tooltipStorage.isTooltipShown
                if (isTooltipShown) TooltipStatus.HIDE else TooltipStatus.SHOW
            }

            // User is not logged in
            LoginStatus.UNAUTHENTICATED -> TooltipStatus.HIDE
        }


    }
}
