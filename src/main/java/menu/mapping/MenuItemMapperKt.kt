/*
 * Turns each MenuEntry into a MenuItem2 for display. Most fixed entries become an item labelled
 * with a string resource read from the given Context. Empty maps to MenuItem2.Empty with no label.
 * The barcode entry carries its data and converted format, and the WhatsHot entry keeps its title
 * object.
 */
package menu.mapping

import android.content.Context
import com.weldaza.reformfittrainingclub.R
import menu.MenuItem2
import menu.model.MenuEntry
import settings.mapping.toBarcodeFormat

fun MenuEntry.toMenuItem(context: Context): MenuItem2 = when (this) {
    MenuEntry.Buy -> {
        MenuItem2.Buy(context.getString(R.string.navigation_tab_buy))
    }
    is MenuEntry.Barcode -> {
        // A missing memberId becomes an empty subtitle rather than null.
        MenuItem2.Barcode(
            data = barcode,
            format = barcodeFormat.toBarcodeFormat(),
            subtitle = memberId ?: ""
        )
    }
    MenuEntry.Empty -> MenuItem2.Empty
    MenuEntry.GiftCards -> {
        MenuItem2.GiftCards(context.getString(R.string.menu_gift_cards))
    }
    MenuEntry.Perkville -> {
        MenuItem2.Perkville(context.getString(R.string.menu_perkville))
    }
    MenuEntry.Reviews -> {
        MenuItem2.Reviews(context.getString(R.string.menu_reviews))
    }
    MenuEntry.LocationInfo -> {
        MenuItem2.LocationInfo(context.getString(R.string.location_info))
    }
    MenuEntry.Notifications -> {
        MenuItem2.Notifications(context.getString(R.string.menu_notifications))
    }
    MenuEntry.Settings -> {
        MenuItem2.Settings(context.getString(R.string.menu_settings))
    }
    MenuEntry.SignOut -> {
        MenuItem2.SignOut(context.getString(R.string.sign_out))
    }
    is MenuEntry.WhatsHot -> {
        // The display name comes from title.name, while the whole title is passed on as the promos
        // group.
        MenuItem2.WhatsHotItem(
            name = title.name,
            promosGroup = title
        )
    }
}
