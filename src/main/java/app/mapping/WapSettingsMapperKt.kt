package app.mapping

import app.model.GlobalSettingsEntity
import app.model.SiteScope
import com.weldaza.fma.model.WapGlobalSettings

/* ktlint-disable standard:condition-wrapping */
/**
 * Converter for [WapGlobalSettings]
 *
 * @param ownerId The id of the entity in which the data will be stored (usually, it's the site id)
 */
fun WapGlobalSettings.toSettings(ownerId: Int) = GlobalSettingsEntity(
    ownerId = ownerId,
    showSignedInVisitsOnly = showSignedInVisitsOnly ?: false,
    showVisitClassCount = showVisitClassCount ?: false,
    deferAddUser = deferAddUser ?: false,
    hideFacebookLogin = hideFacebookLogin ?: false,
    hideAppleLogin = hideAppleLogin ?: false,
    hideGoogleLogin = hideGoogleLogin ?: false,
    hideHomeScreen = hideHomeScreen ?: true,
    siteScope = (videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE).toVideoTabState(),
    syncCreditCardWithProfile = syncCreditCardWithProfile ?: false,
    enableMetrics = enableMetrics ?: false
)

/**
 * The named constants are checked before numeric parsing, so they keep their branches even if they
 * are numeric.
 */
private fun String.toVideoTabState(): SiteScope = when {
    this == WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> SiteScope.NoSite
    this == WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> SiteScope.AllSites
    // Any other numeric text selects that one site, e.g. "42" gives SingleSite(42). Non-numeric
    // text falls back to AllSites.
    this.toLongOrNull() != null -> SiteScope.SingleSite(this.toLong())
    else -> SiteScope.AllSites
}
