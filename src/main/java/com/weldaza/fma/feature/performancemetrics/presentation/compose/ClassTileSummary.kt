/*
 * Lays out a single row of metric tiles for a class summary and formats their numbers in a compact
 * thousands style. The activity type id decides which tiles appear: miles and watts only for id 1,
 * heart rate only for ids above 1, and calories and points for every id. Each tile gets a short
 * value and a longer description. Both come from the two formatting extensions, which share one
 * threshold rule and take different string resources.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.compose

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.weldaza.reformfittrainingclub.R
import java.text.DecimalFormat

@Composable
fun ClassTileSummary(
    miles: Double,
    calories: Int,
    averageBpm: Int,
    maxBpm: Int,
    points: Int,
    activityTypeId: Int,
    averageWatts: Double,
    maxWatts: Double,
) {
    // The formatting extensions are plain functions rather than composables, so they need a
    // Resources object taken from the current context.
    val resources = LocalContext.current.resources

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {

        // Only show miles section if activityTypeId == 1
        if (activityTypeId == 1) {
            // The plural quantity uses miles truncated to an Int, so 1.9 miles selects the
            // quantity-1 plural form.
            ClassTileComponents(
                icon = painterResource(id = R.drawable.ic_miles),
                value = miles.formatThousandsDouble(resources),
                label = resources.getQuantityString(R.plurals.miles, miles.toInt()),

                description = miles.formatThousandsDouble(resources,R.string.summary_thousands_description) + " " + resources.getQuantityString(R.plurals.miles, miles.toInt()),
                modifier = Modifier.testTag("tag_miles")
            )
        }

        ClassTileComponents(
            icon = painterResource(id = R.drawable.ic_calories_new),
            value = calories.formatThousandsInt(resources),
            label = stringResource(R.string.calories),
            description = calories.formatThousandsInt(resources,R.string.summary_thousands_description) + " " + stringResource(R.string.calories),
            modifier = Modifier.testTag("tag_calories"))

        // An id of 0 or below matches neither branch, which leaves only the calories and points
        // tiles.
        if (activityTypeId > 1) {

            // The value shows the raw integers without thousands formatting, for example 142/178.
            ClassTileComponents(
                icon = painterResource(id = R.drawable.ic_heart_new),
                value = "$averageBpm/$maxBpm",
                label = stringResource(R.string.bpm),
                description = stringResource(R.string.bpm_description, averageBpm, maxBpm),
                modifier = Modifier.testTag("tag_bpm")
            )

        }

        // Only show watts section if activityTypeId == 1
        if (activityTypeId == 1) {
            // Average and maximum are formatted separately, so 12500.0 and 8000.0 give the
            // round_off_thousands text for "12.5" joined by a slash to "8000".
            ClassTileComponents(
                icon = painterResource(id = R.drawable.ic_watts),
                value = averageWatts.formatThousandsDouble(resources) + "/" + maxWatts.formatThousandsDouble(resources),
                label = resources.getString(R.string.watts),

                description = stringResource(
                    R.string.watts_description, averageWatts.formatThousandsDouble(resources,R.string.summary_thousands_description), maxWatts.formatThousandsDouble(resources,R.string.summary_thousands_description)
                ),
                modifier = Modifier.testTag("tag_watts")
            )

        }

        ClassTileComponents(
            icon = painterResource(id = R.drawable.ic_trophy_new),
            value = points.formatThousandsInt(resources),
            label = resources.getQuantityString(R.plurals.points_label, points),

            description = points.formatThousandsInt(resources,R.string.summary_thousands_description) + " " + resources.getQuantityString(R.plurals.points_label, points),
            modifier = Modifier.testTag("tag_points")
        )
    }


}

/**
 * At 10000 and above, the value is divided by 1000, formatted with at most one decimal and placed
 * into the given string resource. For example, 12340.0 becomes "12.3". Below the threshold, the
 * number is formatted directly with at most one decimal, so 42.0 becomes "42" and 9876.54 becomes
 * "9876.5".
 */
fun Double.formatThousandsDouble(resources: Resources, stringResourceId: Int = R.string.round_off_thousands): String {
    return if (this >= 10000) {
        val formatted = DecimalFormat("0.#").format(this / 1000.0)
        resources.getString(stringResourceId, formatted)
    } else {
        DecimalFormat("0.#").format(this)
    }
}

/**
 * Uses the same threshold as the Double version, but smaller values are returned as plain
 * toString, with no decimals and no grouping, for example 9999 becomes "9999".
 */
fun Int.formatThousandsInt(resources: Resources, stringResourceId: Int = R.string.round_off_thousands): String {
    return if (this >= 10000) {
        val formatted = DecimalFormat("0.#").format(this / 1000.0)

        resources.getString(stringResourceId, formatted)
    } else {
        this.toString()
    }
}
