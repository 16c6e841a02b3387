/*
 * Keeps each value as Gson JSON under a fixed key in a private preferences file. Writes use apply,
 * so they show in memory at once and reach disk later. Most location getters parse the one stored
 * GymInfo afresh each call, while the site id is kept apart as plain text. getInstance shares a
 * single instance built on the application context. Select a site before calling
 * storeSubscriberClientId, because it copies the stored site id into the credentials.
 */
package app.location

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.mapping3.toGymInfo
import app.model.LocationInfoEntity
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.Gym
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.LocationMBOSettings
import sitesettings.SiteSettings
import usersettings.UserSettingsStorage

/**
 * The app's store of the selected location (its gym info, site id and settings) and of the
 * signed-in user's credentials at that site, kept in SharedPreferences for the legacy screens
 * and requests that read them synchronously; the user's [settings] are the app's preferences that More's Settings write.
 */
class CredentialsManager private constructor(private val prefs: SharedPreferences, private val settings: SharedPreferences) : UserSettingsStorage {

    /** The signed-in user's client id at the site it signed in to. */
    data class Credentials(val siteId: String, val clientId: String)

    /**
     * Exposes the stored contact's site and location ids as a LocationSite; missing ids become
     * empty strings.
     */
    private data class Site(override val siteId: String, override val locationId: String) : LocationSite

    private val gson = Gson()

    /**
     * Null when the key holds no string; Gson throws if the stored text isn't JSON of that type.
     */
    private fun <T> read(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    /**
     * A null value removes the key, since putString with null acts as remove.
     */
    private fun write(key: String, value: Any?) = prefs.edit().putString(key, value?.let(gson::toJson)).apply()

    fun getCredentials(): Credentials? = read(KEY_CREDENTIALS, Credentials::class.java)

    fun setCredentials(credentials: Credentials?) = write(KEY_CREDENTIALS, credentials)

    /**
     * Null clears the credentials; otherwise the site id is whatever setSelectedSiteId last
     * stored, or empty when nothing is stored.
     */
    fun storeSubscriberClientId(id: SubscriberClientId?) =
        setCredentials(id?.let { Credentials(prefs.getString(KEY_SITE_ID, null).orEmpty(), it.value) })

    /**
     * True after purgeUserData or setCredentials(null), until credentials are stored again.
     */
    fun isLoginRequired() = getCredentials() == null

    fun getUserToken(): String? = getCredentials()?.clientId

    fun getClientUniqueId(): Long? = read(KEY_CLIENT_UNIQUE_ID, Long::class.javaObjectType)

    fun setClientUniqueId(id: Long?) = write(KEY_CLIENT_UNIQUE_ID, id)

    /** Forgets the signed-in user's data. */
    fun purgeUserData() = prefs.edit().remove(KEY_CREDENTIALS).remove(KEY_CLIENT_UNIQUE_ID).apply()

    fun saveGyms(gyms: List<Gym>) = write(KEY_GYMS, gyms)

    /**
     * Read as an array because a List's element type is erased at runtime; a missing key gives an
     * empty list.
     */
    fun getGyms(): List<Gym> = read(KEY_GYMS, Array<Gym>::class.java)?.toList().orEmpty()

    fun setLegacyLocations(locations: List<Location>) = write(KEY_LEGACY_LOCATIONS, locations)

    fun saveGymInfo(gymInfo: GymInfo) = write(KEY_GYM_INFO, gymInfo)

    /**
     * Unlike saveLocationInfo, this leaves the stored site id as it was.
     */
    fun setSelectedGym(gymInfo: GymInfo) = saveGymInfo(gymInfo)

    /**
     * Writes both values the location getters read: first the gym info, then the site id as a
     * string.
     */
    fun saveLocationInfo(info: LocationInfoEntity) {
        saveGymInfo(info.toGymInfo())
        setSelectedSiteId(info.siteId.toString())
    }

    fun getGymInfo(): GymInfo? = read(KEY_GYM_INFO, GymInfo::class.java)

    fun getGym() = getGymInfo()

    fun getCurrentGym() = getGymInfo()

    fun getSite() = getGymInfo()

    fun getGymSettings(): GymSettings? = getGymInfo()?.settings

    fun getTimeZone(): String? = getGymSettings()?.timeZone

    fun getAccount(): Contacts? = getGymInfo()?.contacts

    fun getGymName(): String = getAccount()?.contact?.title.orEmpty()

    val location: LocationSite?
        get() = getGymInfo()?.contacts?.contact?.let { Site(it.siteId.orEmpty(), it.locationId.orEmpty()) } // as toGymInfo keeps them

    /**
     * Zero when nothing is stored or the id isn't a number: "42" gives 42, while "" or "4a" gives
     * 0.
     */
    fun getLocationId(): Int = location?.locationId?.toIntOrNull() ?: 0

    fun setSelectedSiteId(siteId: String) = prefs.edit().putString(KEY_SITE_ID, siteId).apply()

    /**
     * Parsed from the stored string; 0 when nothing is stored, as after clear, or when the text
     * isn't numeric.
     */
    val siteId: Int
        get() = prefs.getString(KEY_SITE_ID, null)?.toIntOrNull() ?: 0

    fun setSiteSettings(siteSettings: SiteSettings) = write(KEY_SITE_SETTINGS, siteSettings)

    /** The region (country code) the selected location formats its dates and times for. */
    val region: String?
        get() = read(KEY_SITE_SETTINGS, SiteSettings::class.java)?.locationCountryCode

    fun saveLocationSettings(settings: LocationMBOSettings) = write(KEY_LOCATION_SETTINGS, settings)

    fun getLocationMboSettings(): LocationMBOSettings? = read(KEY_LOCATION_SETTINGS, LocationMBOSettings::class.java)

    /**
     * Throws IllegalStateException when no location settings are saved; getLocationMboSettings
     * returns null instead.
     */
    val mboSettings: LocationMBOSettings
        get() = checkNotNull(getLocationMboSettings()) { "No location is selected" }

    fun getLocationSettings() = mboSettings

    fun getActiveSettings() = mboSettings

    /** Reminder lead time in minutes set by the user; 0 when reminders are off. */
    override fun getReminderOffset(): Int = settings.getString(KEY_REMINDER_OFFSET, null)?.toIntOrNull() ?: 0

    /**
     * A reminder offset of "15" turns reminders on; "0", a missing key or non-numeric text turns
     * them off.
     */
    fun areRemindersEnabled() = getReminderOffset() > 0

    fun isCalendarSyncEnabled() = prefs.getBoolean(KEY_CALENDAR_SYNC, false)

    /** Forgets the selected location, before another one is selected. */
    fun clear() = prefs.edit()
        .remove(KEY_GYM_INFO).remove(KEY_SITE_ID).remove(KEY_SITE_SETTINGS)
        .remove(KEY_LOCATION_SETTINGS).remove(KEY_LEGACY_LOCATIONS)
        .apply()

    /**
     * purgeUserData removes only the credentials and client unique id keys, and clear removes only
     * the location keys; gyms and calendar sync survive both.
     */
    companion object {
        private const val KEY_CREDENTIALS = "credentials"
        private const val KEY_CLIENT_UNIQUE_ID = "client_unique_id"
        private const val KEY_GYMS = "gyms"
        private const val KEY_LEGACY_LOCATIONS = "legacy_locations"
        private const val KEY_GYM_INFO = "gym_info"
        private const val KEY_SITE_ID = "selected_site_id"
        private const val KEY_SITE_SETTINGS = "site_settings"
        private const val KEY_LOCATION_SETTINGS = "location_settings"
        // Read from the default preferences, so it must stay equal to the key the settings screen
        // writes.
        private const val KEY_REMINDER_OFFSET = "preference_key_reminder" // R.string.preference_key_reminder
        private const val KEY_CALENDAR_SYNC = "calendar_sync"

        @Volatile
        private var instance: CredentialsManager? = null

        // Double-checked: the lock is taken only while no instance exists, and using the
        // application context keeps the singleton from holding an activity.
        @JvmStatic
        fun getInstance(context: Context): CredentialsManager = instance ?: synchronized(this) {
            instance ?: CredentialsManager(
                context.applicationContext.getSharedPreferences("credentials_manager", Context.MODE_PRIVATE),
                PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            ).also { instance = it }
        }

        @JvmStatic
        fun create(context: Context) = getInstance(context)

        @JvmStatic
        fun getLocationData(context: Context) = getInstance(context)
    }
}
