package progresstracking

import androidx.compose.ui.graphics.Color
import com.mindbodyonline.progresstracking.ui.state.ClientRankStatus

/**
 * What the progress tracking card shows: the program, the rank badge and the class count.
 */
data class ProgressTrackingSummary(
    val programName: String,
    val badgeSummary: BadgeSummary?,
    val classCountdownStats: ClassCountStats,
    val rank: Int,
    val status: ClientRankStatus,
)

data class BadgeSummary(
    val colorOverlay: Color?,
    val name: String?,
    val badgeColor: Color?,
)

data class ClassCountStats(
    val attendedClasses: Int,
    val requiredClasses: Int,
    val label: String,
    val color: Color,
)
