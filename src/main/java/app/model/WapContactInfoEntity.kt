/*
 * Stores a business's contact details, a free-text opening-hours string for each weekday, its
 * social links and map coordinates; every field is non-null and has no default, so each must be
 * supplied on construction.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class WapContactInfoEntity(
    val name: String,
    val address: String,
    val address2: String,
    val comments: String,
    val phone: String,
    val email: String,
    val website: String,
    val businessHourMonday: String,
    val businessHourTuesday: String,
    val businessHourWednesday: String,
    val businessHourThursday: String,
    val businessHourFriday: String,
    val businessHourSaturday: String,
    val businessHourSunday: String,
    val socialLinks: List<SocialLink>,
    val latitude: Double,
    val longitude: Double
)
