/*
 * Defines the kinds of "More" menu entry. Fixed items are objects, while Barcode and WhatsHot
 * carry the data they display.
 */
package menu.model

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * An entry of the "More" menu, before it is given its texts.
 */
sealed class MenuEntry {
    object Empty : MenuEntry()
    object Buy : MenuEntry()
    object Reviews : MenuEntry()
    object Perkville : MenuEntry()
    object LocationInfo : MenuEntry()
    object GiftCards : MenuEntry()
    object Settings : MenuEntry()
    object Notifications : MenuEntry()
    object SignOut : MenuEntry()

    /**
     * memberId defaults to null for entries that have no member id to show.
     */
    data class Barcode(
        val barcode: SubscriberClientCheckInId,
        val barcodeFormat: String,
        val memberId: String? = null
    ) : MenuEntry()

    /**
     * title holds the whole promo group entity.
     */
    data class WhatsHot(val title: WapPromoGroupEntity) : MenuEntry()
}
