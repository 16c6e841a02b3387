/*
 * Final initialization step, run as a suspend function over a user-auth step state and the shared
 * InitializeApplicationData. It may refresh the stored client and locations, then records a
 * primary location id in gymIdStorage. It returns a Ready completion that carries the input state.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeState
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import initialization.InitState
import initialization.TokenState
import location.SiteLocation

internal class InitializeApplicationDataFetchClientAndPrimaryLocationClosure2(
    private val state: InitializeState.StepState.UserAuthState,
    private val data: InitializeApplicationData,
    ) : suspend () -> InitializeState.Complete {

    /**
     * For a logged-in user, stores the selected subscriber client and the legacy locations first.
     * Then resolves the master location id, stores it as the primary location and completes.
     */
    override suspend operator fun invoke(): InitializeState.Complete {
        // The client id and legacy locations are fetched and stored only right after a token
        // refresh. For any other token state the values stored earlier stay in place.
        if (state.tokenState == TokenState.Refreshed) {
            val subscriberClientId: SubscriberClientId? = data.getSelectedSubscriberClientId()
            data.credentialsManager.setLegacyLocations(data.getLegacyLocations())
            data.credentialsManager.storeSubscriberClientId(subscriberClientId)
        }
        val locationInfo: GetMasterLocationId = data.getMasterLocationId
        // The selected location's site and location ids go into a SiteLocation for the master-id
        // lookup. The lookup's result is narrowed to Int here and widened back to Long for
        // storage.
        val masterLocationId: Int = locationInfo(
            SiteLocation(
                state.selectedLocationState.selectedLocation.siteId.toInt(),
                state.selectedLocationState.selectedLocation.locationId
                )
            )
            .toInt()
        data.gymIdStorage.gymId = masterLocationId.toLong()
        return InitializeState.Complete(InitState.Ready, state)
    }
}
