package app.model

/**
 * Global settings that are not part of the settings of a specific location.
 *
 * @property ownerId ID of the owner of these settings
 * @property showSignedInVisitsOnly Show only visits from sign-ins. Default is false
 * @property showVisitClassCount Whether the class count is shown for visits. Default is false
 * @property deferAddUser Whether adding the user is deferred. Default is false
 * @property hideFacebookLogin True if Facebook login should be hidden. Default is false
 * @property hideAppleLogin True if Apple login should be hidden. Default is false
 * @property hideGoogleLogin True if Google login should be hidden. Default is false
 * @property hideHomeScreen True if the home screen should be hidden. Default is true
 * @property siteScope Sites for which the video tab is shown
 * @property syncCreditCardWithProfile Enable this to sync the credit card with the profile. Default is false
 * @property enableMetrics Enable this to track metrics in the app. Defaults to false
 */
data class GlobalSettingsEntity(
        val ownerId: Int,
        val showSignedInVisitsOnly: Boolean = false,
        val showVisitClassCount: Boolean = false,
        val deferAddUser: Boolean = false,
        val hideFacebookLogin: Boolean = false,
        val hideAppleLogin: Boolean = false,
        val hideGoogleLogin: Boolean = false,
        val hideHomeScreen: Boolean = true,
        val siteScope: SiteScope = SiteScope.AllSites,
        val syncCreditCardWithProfile: Boolean = false,
        val enableMetrics: Boolean = false
)

typealias GlobalSettings = GlobalSettingsEntity

typealias AppSettings = GlobalSettingsEntity
