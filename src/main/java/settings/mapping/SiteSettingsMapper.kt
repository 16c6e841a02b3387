/*
 * Reads typed values out of a flat list of named site settings and assembles them into
 * SiteSettings, then into location settings. Lookups go by name, then by expected type; a missing
 * entry or one of another type yields the given default. Conversion needs a non-empty list whose
 * entries all share one site id.
 */
package settings.mapping

import app.model.SiteSettingEntity as SiteSetting
import com.weldaza.fma.model.LocationMBOSettings
import sitesettings.SiteSettings
import java.util.Locale

/**
 * With duplicate names, the first match wins.
 */
fun List<SiteSetting>.findSetting(name: String): SiteSetting? {
    return firstOrNull { it.name == name }
}

/**
 * A setting stored under another subtype counts as absent, so an int-typed StudioLocale still
 * yields the default.
 */
fun SiteSetting?.getStringSetting(default: String): String {
    return (this as? SiteSetting.StringSiteSetting)?.value ?: default
}

fun SiteSetting?.getIntSetting(default: Int): Int {
    return (this as? SiteSetting.IntSiteSetting)?.value ?: default
}

fun SiteSetting?.getBooleanSetting(default: Boolean): Boolean {
    return (this as? SiteSetting.BooleanSiteSetting)?.value ?: default
}

fun List<SiteSetting>.getSiteId(): String {
    val ids = map { it.siteId }.toSet()
    // Fails with IllegalStateException when entries carry different site ids; an empty list also
    // fails here, since its set of ids is empty.
    check(ids.size == 1) { "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings" }
    return ids.single()
}

@Throws(IllegalStateException::class)
fun List<SiteSetting>.toSiteSettings(
    fallbackLocale: Locale = Locale.getDefault(),
): SiteSettings {
    check(isNotEmpty()) { "Cannot create SiteSettings from empty list" }
    // Locale-related defaults come from fallbackLocale, so en-US gives localeTag "en-US" and
    // country codes "US".
    return SiteSettings(
        siteId = getSiteId(),
        localeTag = findSetting("StudioLocale").getStringSetting(fallbackLocale.toLanguageTag()),
        studioCountryCode = findSetting("StudioCountryCode").getStringSetting(fallbackLocale.country),
        useRegionCurrency = findSetting("UseRegionCurrency").getIntSetting(0),
        locationCountryCode = findSetting("LocationCountryCode").getStringSetting(fallbackLocale.country),
        appointmentRequestsOnly = findSetting("AppointmentRequestsOnly").getBooleanSetting(false),
        appointmentStartByBookTime = findSetting("AppointmentStartByBookTime").getBooleanSetting(false),
        substituteInRed = findSetting("SubstituteInRed").getBooleanSetting(false),
        clientDocumentsEnabled = findSetting("ClientDocumentsEnabled").getBooleanSetting(false),
        allowNewClientsToCreateAccounts = findSetting("AllowNewClientsToCreateAccounts").getBooleanSetting(
            false
        ),
        classSignInWindowInMinutes = findSetting("ClassSignInWindowInMinutes").getIntSetting(20),
        classSelfSignInLookAheadWindowInMinutes = findSetting(
            "ClassSelfSignInLookAheadWindowInMinutes"
        ).getIntSetting(0),
    )
}

/**
 * The fifth argument is the negation of appointmentRequestsOnly.
 */
fun SiteSettings.toLocationSettings() = LocationMBOSettings(
    siteId,
    localeTag,
    useRegionCurrency,
    locationCountryCode,
    !appointmentRequestsOnly,
    appointmentStartByBookTime,
    studioCountryCode
)
