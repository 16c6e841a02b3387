package app.mapping3

import app.model.AppSettings
import app.model.SiteScope
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity

fun GlobalSettingsEntity.toSettings(): AppSettings =
    AppSettings(
        showVisitClassCount = showVisitClassCount,
        enableMetrics = enableMetrics,
        deferAddUser = deferAddUser,
        hideApple = hideAppleLogin,
        hideGoogle = hideGoogleLogin,
        showSignedInVisitsOnly = showSignedInVisitsOnly,
        hideHome = hideHomeScreen,
        syncCard = syncCreditCardWithProfile,
        siteScope = siteScope.parseGroupFilter(),
        allowDeferred = allowDeferred,
        isOwner = isOwner
    )

private fun String.parseGroupFilter(): SiteScope =
    when (this) {
        "all" -> SiteScope.NoSite
        "disabled" -> SiteScope.AllSites
        else -> toLongOrNull()?.let { SiteScope.SingleSite(it) } ?: SiteScope.AllSites
    }
