/*
 * Switches the app to a different gym. It wipes earlier location data and credentials, stores the
 * new gym id, fetches and saves the gym's location info, loads its site settings, and then reads
 * the selected subscriber client state. For Success, Missing or Unavailable states it also
 * requests the master location id and stores legacy locations before returning that state. Other
 * states are returned as they are. The whole sequence runs inside withForceLogoutObserver, which
 * returns ForcedLogout(true) instead if a forced logout occurs.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.location.CredentialsManager
import gym.MasterLocationParam
import gym.SelectGymParam
import logging.Logger
import app.model.AsyncFunction
import models.SubscriberClientState as SelectGymResult
import settings.GetSiteSettingsParam
import storage.GymIdStorage

class SelectGym(
    private val credentialsManager: CredentialsManager,
    private val getSelectedSubscriberClientState: GetSelectedSubscriberClientState,
    private val clearLocationData: ClearLocationData,
    private val gymIdStorage: GymIdStorage,
    private val getLegacyLocations: GetLegacyLocations,
    private val getGymInfo: GetGymInfo,
    private val getSiteSettings: GetSiteSettings,
    private val getMasterLocationId: GetMasterLocationId,
    private val getUserLoginStatus: GetUserLoginStatus
) : AsyncFunction<SelectGymParam, SelectGymResult> {

    override suspend operator fun invoke(params: SelectGymParam?): SelectGymResult {
        // Null params are rejected before any stored data is cleared.
        if (params == null) throw IllegalArgumentException()
        // Runs the gym selection; a forced logout on the way yields ForcedLogout
        return getUserLoginStatus.withForceLogoutObserver(
            block = {
                clearLocationData()
                credentialsManager.clear()
                gymIdStorage.gymId = params.gymId
                val locationInfo = getGymInfo.fetchGymInfo(params.gymId)
                credentialsManager.saveLocationInfo(locationInfo)
                getSiteSettings.loadSiteSettings(
                    GetSiteSettingsParam(
                        locationInfo.siteId.toString()
                    )
                )
                val selectedProfile = getSelectedSubscriberClientState()
                when (selectedProfile) {
                    is SelectGymResult.Success, SelectGymResult.Missing, is SelectGymResult.Unavailable -> {
                        // The site id is converted to Int here but to String for the settings
                        // call; the result of this call is not used.
                        getMasterLocationId(
                            MasterLocationParam(
                                locationInfo.siteId.toInt(),
                                locationInfo.locationId
                            )
                        )
                        // Legacy locations are saved into credentialsManager, which was cleared at
                        // the start of the block, so they come from the newly selected gym.
                        val legacyLocationParams = getLegacyLocations()
                        credentialsManager.setLegacyLocations(legacyLocationParams)
                        // The state read before these lookups is returned; the lookups do not
                        // replace it.
                        selectedProfile
                    }
                    else -> selectedProfile
                }
            },
            onForceLogout = {
                Logger.tag("SelectGym").warn("User was forced to log out while selecting a gym")
                SelectGymResult.ForcedLogout(true)
            }
        )
    }
}
