// Stand-in for the studio's servers (not available here): their data, seeded from studio.json and changed by the requests.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The server's data. Each section of the file is read once, as the route group that owns it asks for it, and
 * then lives on in memory: requests change it. Times in the file are relative to today (a `day` offset and a
 * `time` of day), so the data never goes stale.
 */
class StudioData(private val root: JsonObject) {
    // The server's thread and a test's own thread create, read and change the data at once
    private val sections = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> list(name: String, type: Class<T>): MutableList<T> = sections.getOrPut(name) {
        StudioServer.gson.fromJson<List<T>>(root.get(name) ?: JsonParser().parse("[]"), TypeToken.getParameterized(List::class.java, type).type)
            .let { CopyOnWriteArrayList(it) }
    } as MutableList<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> section(name: String, type: Class<T>): T = sections.getOrPut(name) { StudioServer.gson.fromJson(root.get(name), type) as Any } as T

    val owner: Owner get() = section("owner", Owner::class.java)

    val accounts: MutableList<Account> get() = list("accounts", Account::class.java)

    fun account(id: String) = accounts.firstOrNull { it.id == id }

    companion object {
        /** The file a run names with the system property `studio.data`, else the one shipped beside this class. */
        fun load(path: String = System.getProperty("studio.data", "stubs/server/studio.json")) =
            StudioData(JsonParser().parse(File(path).readText()).asJsonObject)

        /** [day] days from today at [time] (HH:mm) in [zone]. */
        fun at(day: Int, time: String, zone: String): ZonedDateTime =
            LocalDate.now(ZoneId.of(zone)).plusDays(day.toLong()).atTime(LocalTime.parse(time)).atZone(ZoneId.of(zone))
    }
}

/** The studio's owner (the branded app's customer): whether the app is enabled, which app versions it still serves, its global settings. */
class Owner(
    val id: Int = 0,
    val enabled: Boolean = true,
    /** Versions below it are obsolete (must update). */
    val minimumVersionCode: Int = 0,
    /** Versions below it are deprecated (may update). */
    val currentVersionCode: Int = 0,
    val settings: JsonObject = JsonObject(),
)

/** A user of the studio's identity server; [status] is "active", "locked" or "unverified"; the anonymous app user has no [connectUserId]. */
class Account(
    val id: String = "",
    var email: String = "",
    var password: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var status: String = "active",
    val connectUserId: Int? = null,
    /** Family members this user books for: their account ids. */
    val family: List<String> = emptyList(),
)
