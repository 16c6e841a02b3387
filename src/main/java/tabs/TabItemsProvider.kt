package tabs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Whether the More tab offers gift cards: a remote config switch, off until it is turned on. */
class TabItemsProvider {
    operator fun invoke(): Boolean = FirebaseRemoteConfig.getInstance().getBoolean("gift_cards_enabled")
}
