package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitState
import location.SiteLocation
import startup.LoginState
import startup.StartupResult

internal class InitializeApplicationDataFetchClientAndPrimaryLocationClosure2(
    private val state: InitState.InProgress.UserAuthState,
    private val data: InitializeApplicationData,
    ) : suspend () -> InitState.Completed {

    /**
     * For a logged-in user, stores the selected subscriber client and the legacy locations first.
     * Then resolves the master location id, stores it as the primary location and completes.
     */
    override suspend operator fun invoke(): InitState.Completed {
        if (state.loginState is LoginState.LoggedIn) {
            val subscriberClientId: SubscriberClientId = data.selectedSubscriberClientId()
            data.refreshAccessToken.updateLegacyLocations(data.logoutUser())
            data.refreshAccessToken.selectedClient(subscriberClientId)
        }
        val locationInfo: GetMasterLocationId = data.storeLegacyInfo
        val masterLocationId: Int = locationInfo(
            SiteLocation(
                state.account.location.siteId.toInt(),
                state.account.location.locationId
                )
            )
            .toInt()
        data.refreshAccessToken.setPrimaryLocation(masterLocationId)
        return InitState.Completed(StartupResult.ClientLoaded(state.client, masterLocationId), state)
    }
}
