package sitesettings

/**
 * The Mindbody site settings of a location that the app uses.
 */
data class SiteSettings(
    val siteId: String,
    val localeTag: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentRequestsOnly: Boolean,
    val appointmentStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowInMinutes: Int,
    val classSelfSignInLookAheadWindowInMinutes: Int,
)
