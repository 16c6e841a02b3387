/*
 * Gson maps each JSON key named in @SerializedName onto a nullable property, so a key missing from
 * the payload leaves that property null. As a data class that is also Serializable, instances
 * compare by value and can go through Java serialization. The companion holds the known videoTab
 * strings and a DEFAULT instance with every property filled.
 */
package com.weldaza.fma.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WapGlobalSettings(
    @SerializedName("show_signedin_visits_only") val showSignedInVisitsOnly: Boolean?,
    @SerializedName("show_visit_class_count") val showVisitClassCount: Boolean?,
    @SerializedName("defer_add_user") val deferAddUser: Boolean?,
    @SerializedName("hide_facebook_login") val hideFacebookLogin: Boolean?,
    @Suppress("SpellCheckingInspection")
    @SerializedName("hide_apple_login") val hideAppleLogin: Boolean?,
    @Suppress("SpellCheckingInspection")
    @SerializedName("hide_google_login") val hideGoogleLogin: Boolean?,
    @SerializedName("hide_home_screen") val hideHomeScreen: Boolean?,
    @SerializedName("video_tab") val videoTab: String?,
    @SerializedName("sync_credit_card_with_profile") val syncCreditCardWithProfile: Boolean?,
    @SerializedName("enable_metrics") val enableMetrics: Boolean?,
) : Serializable {
    companion object {
        /**
         * Known string values for videoTab; DEFAULT uses the disabled one.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        val VIDEO_TAB_DISABLED_VALUE = "disabled"

        @Suppress("MemberVisibilityCanBePrivate")
        val VIDEO_TAB_ALL_VALUE = "all"

        /**
         * A complete instance with no nulls: every Boolean is false except hideHomeScreen, which
         * is true, and videoTab holds the disabled value.
         */
        val DEFAULT =
            WapGlobalSettings(
                showSignedInVisitsOnly = false,
                showVisitClassCount = false,
                deferAddUser = false,
                hideFacebookLogin = false,
                hideAppleLogin = false,
                hideGoogleLogin = false,
                hideHomeScreen = true,
                videoTab = VIDEO_TAB_DISABLED_VALUE,
                syncCreditCardWithProfile = false,
                enableMetrics = false,
            )
    }
}
