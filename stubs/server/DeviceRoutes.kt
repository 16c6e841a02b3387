// Stand-in for the studio's push server (not available here): the devices registered for a gym's push messages.
package server

/** A device that gets the push messages of a gym: its push token and the gym's WAP id (the app sends it as `siteId`). */
class Device(val token: String = "", val gymId: Int = 0)

val StudioData.devices: MutableList<Device> get() = list("devices", Device::class.java)

/** `wap/devices/{token}?siteId=`: PUT registers the device for the gym's messages (once); DELETE stops the gym's messages to the device (404 if it wasn't registered there). */
internal fun StudioServer.deviceRoutes() {
    route("PUT", "wap/devices/{token}") { call ->
        val device = Device(call.path("token"), call.query("siteId")?.toIntOrNull() ?: 0)
        if (data.devices.none { it.token == device.token && it.gymId == device.gymId }) data.devices.add(device)
        Reply.empty()
    }
    route("DELETE", "wap/devices/{token}") { call ->
        val gymId = call.query("siteId")?.toIntOrNull()
        val removed = data.devices.removeAll { it.token == call.path("token") && it.gymId == gymId }
        if (removed) Reply.empty() else Reply.error(404, "not-found", "No device ${call.path("token")} at gym $gymId")
    }
}
