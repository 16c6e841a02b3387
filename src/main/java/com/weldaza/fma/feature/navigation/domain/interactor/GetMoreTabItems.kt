package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.model.FlowUseCase
import app.model.LocationInfoEntity as SelectedGymInfo
import tabs.TabItemsProvider as IsGiftCardsEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import location.SiteLocation
import menu.model.MenuEntry as MoreTabItem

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
            if (isAuthenticated && settings.idCardEnabled) {
                getPrimarySubscriberClientCheckInId()?.let { checkInId ->
                    // Reads the current location mode once
                    val hasMultiLocations = !getLocationMode().first().isSingleLocation
                    items +=
                        if (hasMultiLocations) {
                            MoreTabItem.Appointments(
                                checkInId,
                                settings.barcodeType,
                                gymInfo.contactInfo.name,
                            )
                        } else {
                            MoreTabItem.Appointments(checkInId, settings.barcodeType)
                        }
                }
            }
            if (!isAuthenticated) {
                items += MoreTabItem.MemberSignUp
            }
            if (isAuthenticated && giftCardsEnabled()) {
                items += MoreTabItem.GiftCard
            }
            if (settings.whatsHotTabEnabled) {
                getPromoGroups().forEach { group ->
                    items += MoreTabItem.GroupWorkout(group)
                }
            }
            if (isAuthenticated && settings.reviewsTabEnabled) {
                items += MoreTabItem.HealthData
            }
            if (settings.perkvilleEnabled) {
                val masterLoc = getMasterLocationId(SiteLocation(gymInfo.siteId.toInt(), gymInfo.locationId))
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
