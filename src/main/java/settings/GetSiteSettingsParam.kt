package settings

/**
 * Parameters used to request site settings.
 */
data class GetSiteSettingsParam(
    val siteId: String,
    val forceRefresh: Boolean = false
)
