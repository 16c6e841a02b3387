package cache.mapping

import app.model.GlobalSettings
import app.model.SiteScope
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity

/**
 * Maps GlobalSettings (domain) to GlobalSettingsEntity (cache entity)
 * Also converts SiteScope to the filterValue string format used by cache
 */
fun GlobalSettings.toCacheEntity(): GlobalSettingsEntity = GlobalSettingsEntity(
    ownerId = ownerId,
    showSignedInVisitsOnly = showSignedInVisitsOnly,
    showVisitClassCount = showVisitClassCount,
    deferAddUser = deferAddUser,
    deferAddUserCopy = hideFacebookLogin,
    hideGoogleLogin = hideGoogleLogin,
    hideAppleLogin = hideAppleLogin,
    hideHomeScreen = hideHomeScreen,
    filterValue = siteScope.toFilterValue(),
    syncCreditCardWithProfile = syncCreditCardWithProfile,
    enableMetrics = enableMetrics
)

/**
 * Converts SiteScope to filterValue string format used by cache
 * - SiteScope.AllSites -> "disabled"
 * - SiteScope.NoSite -> "all"
 * - SiteScope.SingleSite(siteId) -> siteId.toString()
 */
fun SiteScope.toFilterValue(): String = when (this) {
    // AllSites is stored as "disabled" and NoSite as "all", not the other way round. These strings
    // are what gets persisted, so rows written before a change here keep the old strings.
    SiteScope.AllSites -> "disabled"
    SiteScope.NoSite -> "all"
    is SiteScope.SingleSite -> siteId.toString()
}
