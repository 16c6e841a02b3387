/*
 * Maps the API client rank model into the domain model, nesting rank info and its colors, with
 * color hex strings widened from three-digit shorthand to six digits on the way.
 */
package profile.rank

import com.weldaza.fma.feature.profile.domain.DomainClientRank
import com.weldaza.fma.feature.profile.domain.DomainColor
import com.weldaza.fma.feature.profile.domain.DomainRankInfo
import com.mindbodyonline.fitmetrix.api.model.ClientRank
import com.mindbodyonline.fitmetrix.api.model.Color
import com.mindbodyonline.fitmetrix.api.model.RankInfo

/** Expands a short "#RGB" hex color to "#RRGGBB"; other values are returned unchanged. */
private fun String.normalizeHexColor(): String {
    // Only four-character text such as "#abc" is considered, so "#aabbcc" or "abc" come back as
    // they are.
    if (length != 4) return this

    // Each digit is doubled, so "#1aF" becomes "#11aaFF"; four characters that don't match the
    // pattern pass through unchanged.
    val expanded = replace(
        Regex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])"),
        "#$1$1$2$2$3$3"
    )

    return expanded
}

private fun Color.toDomainColor() = DomainColor(
    hex = hex?.normalizeHexColor(),
    abbreviation = abbreviation
)

private fun RankInfo.toDomainRank() = DomainRankInfo(
    id = id,
    color = color?.toDomainColor(),
    level = level,
    name = name,
    pluralName = pluralName,
    nextLevelPoints = nextLevelPoints,
    description = description,
    badgeColor = badge?.color?.toDomainColor()
)

fun ClientRank.toDomainClientRank() = DomainClientRank(
    id,
    attendedClasses,
    activeSince,
    progressionNotStarted,
    pointsEarned,
    rankInfo?.toDomainRank(),
    rankInfoStartDate,
    isInGracePeriod
)
