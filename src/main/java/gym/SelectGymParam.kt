/*
 * Carries the id of a gym to select, and gives location.SiteLocation the name MasterLocationParam.
 */
package gym

data class SelectGymParam(val gymId: Long)

typealias MasterLocationParam = location.SiteLocation
