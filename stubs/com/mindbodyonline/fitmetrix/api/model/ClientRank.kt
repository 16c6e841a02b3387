// Stand-in for the maker's library com.mindbodyonline.fitmetrix.api.model (not available here).
package com.mindbodyonline.fitmetrix.api.model

/** A client's progress rank (FitMetrix API). */
data class ClientRank(
    val id: Int? = null,
    val attendedClasses: Int? = null,
    val activeSince: String? = null,
    val progressionNotStarted: Boolean? = null,
    val pointsEarned: Int? = null,
    val rankInfo: RankInfo? = null,
    val rankInfoStartDate: String? = null,
    val isInGracePeriod: Boolean? = null,
)

data class RankInfo(
    val id: Int? = null,
    val color: Color? = null,
    val level: Int? = null,
    val name: String? = null,
    val pluralName: String? = null,
    val nextLevelPoints: Int? = null,
    val description: String? = null,
    val badge: Badge? = null,
) {
    data class Badge(val color: Color? = null)
}

/** A color as "#RGB" or "#RRGGBB", with its short name. */
data class Color(val hex: String? = null, val abbreviation: String? = null)
