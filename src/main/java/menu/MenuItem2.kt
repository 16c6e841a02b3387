/*
 * Menu entries form a sealed hierarchy, so a when over them can be exhaustive. Each entry gets its
 * title from a constructor string.
 */
package menu

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.google.zxing.BarcodeFormat

sealed class MenuItem2(val title: String) {
    /**
     * Its title is the empty string.
     */
    object Empty : MenuItem2(title = "")

    /**
     * Name-only entries keep the name private and pass it up, so callers read it through title;
     * data-class equality still compares it.
     */
    data class Buy(private val name: String) : MenuItem2(name)

    data class Reviews(private val name: String) : MenuItem2(name)

    data class Perkville(private val name: String) : MenuItem2(name)

    data class LocationInfo(private val name: String) : MenuItem2(name)

    data class GiftCards(private val name: String) : MenuItem2(name)

    data class Settings(private val name: String) : MenuItem2(name)

    data class Notifications(private val name: String) : MenuItem2(name)

    data class SignOut(private val name: String) : MenuItem2(name)

    /**
     * The subtitle serves as the title, and equality also compares the check-in id and zxing
     * format.
     */
    data class Barcode(
        val data: SubscriberClientCheckInId,
        val format: BarcodeFormat,
        private val subtitle: String,
    ) : MenuItem2(subtitle)

    /**
     * Carries the promo group alongside its title.
     */
    data class WhatsHotItem(
        private val name: String,
        val promosGroup: WapPromoGroupEntity,
    ) : MenuItem2(name)
}
