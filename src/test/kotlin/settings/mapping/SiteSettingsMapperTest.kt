/*
 * Checks toSiteSettings on one site's typed entries: values are found by name and type, missing
 * ones take defaults, the country comes from the passed Locale, and a list that is empty or spans
 * two sites throws.
 */
package settings.mapping

import app.model.SiteSettingEntity
import app.model.SiteSettingEntity.FACTORY.booleanSetting
import app.model.SiteSettingEntity.FACTORY.intSetting
import app.model.SiteSettingEntity.FACTORY.stringSetting
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class SiteSettingsMapperTest {

    @Test
    fun siteSettingsOfOneSiteAreReadByNameAndTypeWithDefaults() {
        val settings = listOf(
            stringSetting("12", "StudioLocale", "fr-CA"),
            booleanSetting("12", "AppointmentRequestsOnly", true),
            intSetting("12", "ClassSelfSignInLookAheadWindowInMinutes", 30),
            stringSetting("12", "UseRegionCurrency", "1"),
        ).toSiteSettings(Locale.UK)
        assertEquals("fr-CA", settings.localeTag)
        assertEquals(30, settings.classSelfSignInLookAheadWindowInMinutes)
        // UseRegionCurrency is given as a string, so the int read does not see it and falls back
        // to 0.
        assertEquals(0, settings.useRegionCurrency)
        // ClassSignInWindowInMinutes is not in the list, so 20 comes from the default.
        assertEquals(20, settings.classSignInWindowInMinutes)
        // GB comes from Locale.UK, not from the fr-CA StudioLocale.
        assertEquals("GB", settings.studioCountryCode)
        // AppointmentRequestsOnly = true turns off appointment booking.
        assertFalse(settings.toLocationSettings().appointmentBookingEnabled)
        assertThrows(IllegalStateException::class.java) { emptyList<SiteSettingEntity>().toSiteSettings() }
        assertThrows(IllegalStateException::class.java) {
            // Sites 12 and 13 mixed in one list throw just as an empty list does.
            listOf(intSetting("12", "A", 1), intSetting("13", "B", 2)).toSiteSettings()
        }
    }
}
