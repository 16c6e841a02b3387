package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.model.FlowUseCase
import domain.SelectedGymInfo
import giftcards.IsGiftCardsEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import location.SiteLocation
import moretab.MoreTabItem

class GetMoreTabItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId,
    private val giftCardsEnabled: IsGiftCardsEnabled,
    private val getPromoGroups: GetPromoGroups,
) : FlowUseCase<Unit, List<MoreTabItem>> {
    override fun invoke(param: Unit?): Flow<List<MoreTabItem>> {
        return flow {
            val isAuthenticated = (getUserLoginStatus() == LoginStatus.AUTHENTICATED)
            val gymInfo: SelectedGymInfo = getSelectedGymInfo.loadGymInfo()
            val settings = gymInfo.settings
            val items = mutableListOf<MoreTabItem>()
            if (isAuthenticated && settings.isAppointmentsEnabled()) {
                getPrimarySubscriberClientCheckInId()?.let { checkInId ->
                    // Reads the current location mode once
                    val hasMultiLocations = !getLocationMode().first().singleLocation
                    items +=
                        if (hasMultiLocations) {
                            MoreTabItem.Appointments(
                                checkInId,
                                settings.appointmentsInfo(),
                                gymInfo.contactInfo.details(),
                            )
                        } else {
                            MoreTabItem.Appointments(checkInId, settings.appointmentsInfo())
                        }
                }
            }
            if (!isAuthenticated) {
                items += MoreTabItem.MemberSignUp
            }
            if (isAuthenticated && giftCardsEnabled()) {
                items += MoreTabItem.GiftCard
            }
            if (settings.isPromoGroupsEnabled()) {
                getPromoGroups().forEach { group ->
                    items += MoreTabItem.GroupWorkout(group)
                }
            }
            if (isAuthenticated && settings.isHealthDataEnabled()) {
                items += MoreTabItem.HealthData
            }
            if (settings.isPtProfileEnabled()) {
                val masterLoc = getMasterLocationId.load(SiteLocation(gymInfo.siteId.toInt(), gymInfo.locationId))
                if (masterLoc > 0) {
                    items += MoreTabItem.PTProfile
                }
            }
            items += MoreTabItem.MemberLogins
            items += MoreTabItem.BookNow
            items += MoreTabItem.ChooseLocation
            if (isAuthenticated) {
                items += MoreTabItem.Logout
            }
            emit(items)
        }
    }
}
