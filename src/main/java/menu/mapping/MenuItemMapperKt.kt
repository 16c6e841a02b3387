package menu.mapping

import android.content.Context
import com.weldaza.reformfittrainingclub.R
import menu.MenuItem2 as MenuItem
import menu.model.MenuEntry
import settings.mapping.toBarcodeFormat

fun MenuEntry.toMenuItem(context: Context): MenuItem = when (this) {
    MenuEntry.Buy -> {
        MenuItem.BuyItem(context.getString(R.string.navigation_tab_buy))
    }
    is MenuEntry.Barcode -> {
        MenuItem.BarcodeItem(
            data = barcode,
            format = barcodeFormat.toBarcodeFormat(),
            subtitle = memberId ?: ""
        )
    }
    MenuEntry.Empty -> MenuItem.Empty
    MenuEntry.GiftCards -> {
        MenuItem.GiftCardsItem(context.getString(R.string.menu_gift_cards))
    }
    MenuEntry.Perkville -> {
        MenuItem.PerkvilleItem(context.getString(R.string.menu_perkville))
    }
    MenuEntry.Reviews -> {
        MenuItem.ReviewsItem(context.getString(R.string.menu_reviews))
    }
    MenuEntry.LocationInfo -> {
        MenuItem.LocationInfoItem(context.getString(R.string.location_info))
    }
    MenuEntry.Notifications -> {
        MenuItem.NotificationsItem(context.getString(R.string.menu_notifications))
    }
    MenuEntry.Settings -> {
        MenuItem.SettingsItem(context.getString(R.string.menu_settings))
    }
    MenuEntry.SignOut -> {
        MenuItem.SignOutItem(context.getString(R.string.sign_out))
    }
    is MenuEntry.WhatsHot -> {
        MenuItem.WhatsHotItem(
            name = title.name,
            promosGroup = title
        )
    }
}
