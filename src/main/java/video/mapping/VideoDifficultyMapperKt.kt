/*
 * Maps a Difficulty to a VideoDifficulty by exact, case-sensitive id match. The four known ids
 * keep the difficulty's name and get a colour resolved from a theme attribute of the Context. Any
 * other id yields Unknown, which carries neither.
 */
package video.mapping

import android.content.Context
import app.util.resolveColorAttr
import com.weldaza.reformfittrainingclub.R
import video.domain.Difficulty
import video.model.VideoDifficulty

fun Difficulty.toVideoDifficulty(context: Context): VideoDifficulty = when (id) {
    "beginner" -> VideoDifficulty.Beginner(name, context.resolveColorAttr(R.attr.videoDifficultyBeginner))
    "intermediate" -> VideoDifficulty.Intermediate(name, context.resolveColorAttr(R.attr.videoDifficultyIntermediate))
    "advanced" -> VideoDifficulty.Advanced(name, context.resolveColorAttr(R.attr.videoDifficultyAdvanced))
    "all_levels" -> VideoDifficulty.AllLevels(name, context.resolveColorAttr(R.attr.videoDifficultyAllLevels))
    else -> VideoDifficulty.Unknown
}
