/*
 * Maps cached global settings to app settings, copying the flags directly and parsing the filter
 * value into a site scope.
 */
package app.mapping3

import app.model.AppSettings
import app.model.SiteScope
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity

fun GlobalSettingsEntity.toSettings(): AppSettings =
    AppSettings(
        showVisitClassCount = showVisitClassCount,
        enableMetrics = enableMetrics,
        deferAddUser = deferAddUser,
        hideAppleLogin = hideAppleLogin,
        hideGoogleLogin = hideGoogleLogin,
        showSignedInVisitsOnly = showSignedInVisitsOnly,
        hideHomeScreen = hideHomeScreen,
        syncCreditCardWithProfile = syncCreditCardWithProfile,
        siteScope = filterValue.parseGroupFilter(),
        hideFacebookLogin = deferAddUserCopy,
        ownerId = ownerId
    )

/**
 * "all" gives NoSite and "disabled" gives AllSites. Other text is parsed as a Long, so "42" gives
 * SingleSite(42), and non-numeric text also falls back to AllSites.
 */
private fun String.parseGroupFilter(): SiteScope =
    when (this) {
        "all" -> SiteScope.NoSite
        "disabled" -> SiteScope.AllSites
        else -> toLongOrNull()?.let { SiteScope.SingleSite(it) } ?: SiteScope.AllSites
    }
