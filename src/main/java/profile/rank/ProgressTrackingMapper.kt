/*
 * Builds the progress tracking UI summary from a domain client rank: program name, a badge summary
 * from the rank colors, class count stats styled from app resources, the rank level and a status
 * parsed from text. Missing values fall back to empty text, zero or null.
 */
package profile.rank

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.profile.domain.DomainClientRank
import com.weldaza.fma.feature.profile.domain.DomainRankInfo
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.progresstracking.ui.state.ClientRankStatus
import progresstracking.BadgeSummary
import progresstracking.ClassCountStats
import progresstracking.ProgressTrackingSummary

private fun DomainClientRank.buildClassCountStats(context: Context): ClassCountStats {
    // Missing attended or required counts become 0; the label and brand color are read from the
    // given context's resources.
    return ClassCountStats(
        attendedClasses = attendedClasses ?: 0,
        requiredClasses = requiredClasses ?: 0,
        label = context.getString(R.string.progress_tracking_class_count_label),
        color = Color(ContextCompat.getColor(context, R.color.brandColor))
    )
}

private fun DomainRankInfo.buildBadgeSummary(): BadgeSummary {
    // Each hex string goes through parseColor, which throws IllegalArgumentException on text it
    // can't parse; a null hex gives a null color.
    return BadgeSummary(
        colorOverlay = this.color?.hex?.let { Color(android.graphics.Color.parseColor(it)) },
        name = this.name,
        badgeColor = this.badgeColor?.hex?.let { Color(android.graphics.Color.parseColor(it)) }
    )
}

fun DomainClientRank.toRankInfoUi(context: Context): ProgressTrackingSummary {
    val programName = programInfo?.name.orEmpty()
    val badgeSummary = rankInfo?.buildBadgeSummary()
    val classCountStats = buildClassCountStats(context)
    val rankLevel = rankInfo?.level ?: 0
    val status = ClientRankStatus.fromValue(rankStatus.orEmpty())
    return ProgressTrackingSummary(
        programName = programName,
        badgeSummary = badgeSummary,
        classCountdownStats = classCountStats,
        rank = rankLevel,
        status = status,
    )
}
