/*
 * Builds the ordered list of entries for a "more" menu as a cold flow that emits once per
 * collection. Each collection reads the login status and the selected gym's info, then appends
 * entries in a fixed order, gated by authentication, the gym's settings flags and further lookups.
 * Location info, notifications and settings are always included.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.model.FlowUseCase
import app.model.LocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import location.SiteLocation
import menu.model.MenuEntry
import tabs.TabItemsProvider

class GetMoreTabItems(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocationId: GetMasterLocationId,
    private val giftCardsEnabled: TabItemsProvider,
    private val getPromoGroups: GetPromoGroups,
) : FlowUseCase<Unit, List<MenuEntry>> {
    /**
     * The parameter is ignored. Because the flow is cold, every collector triggers a fresh set of
     * lookups.
     */
    override fun invoke(param: Unit?): Flow<List<MenuEntry>> {
        return flow {
            val isAuthenticated = (getUserLoginStatus() == LoginStatus.AUTHENTICATED)
            val gymInfo: LocationInfoEntity = getSelectedGymInfo.loadGymInfo()
            val settings = gymInfo.settings
            val items = mutableListOf<MenuEntry>()
            if (isAuthenticated && settings.idCardEnabled) {
                // A null check-in id skips the barcode entry, even when the ID card setting is on.
                getPrimarySubscriberClientCheckInId()?.let { checkInId ->
                    // Reads the current location mode once
                    val hasMultiLocations = !getLocationMode().first().isSingleLocation
                    // With several locations, the barcode also carries the gym's contact name so
                    // the user can tell which site it belongs to.
                    items +=
                        if (hasMultiLocations) {
                            MenuEntry.Barcode(
                                checkInId,
                                settings.barcodeType,
                                gymInfo.contactInfo.name,
                            )
                        } else {
                            MenuEntry.Barcode(checkInId, settings.barcodeType)
                        }
                }
            }
            if (!isAuthenticated) {
                // The Empty entry appears only for signed-out users and never alongside the
                // signed-in-only entries.
                items += MenuEntry.Empty
            }
            if (isAuthenticated && giftCardsEnabled()) {
                items += MenuEntry.GiftCards
            }
            if (settings.whatsHotTabEnabled) {
                // Adds one WhatsHot entry per promo group, in the returned order. An empty result
                // adds nothing.
                getPromoGroups().forEach { group ->
                    items += MenuEntry.WhatsHot(group)
                }
            }
            if (isAuthenticated && settings.reviewsTabEnabled) {
                items += MenuEntry.Reviews
            }
            if (settings.perkvilleEnabled) {
                val masterLoc = getMasterLocationId(SiteLocation(gymInfo.siteId.toInt(), gymInfo.locationId))
                // Perkville is shown only for a positive master location id, so 0 or a negative id
                // hides it.
                if (masterLoc > 0) {
                    items += MenuEntry.Perkville
                }
            }
            items += MenuEntry.LocationInfo
            items += MenuEntry.Notifications
            items += MenuEntry.Settings
            if (isAuthenticated) {
                // Sign out is appended last and only when authenticated.
                items += MenuEntry.SignOut
            }
            // Emits the finished list once, after which the flow completes.
            emit(items)
        }
    }
}
