/*
 * Maps a liability release to a waiver entity. The waiver counts as enabled only when its text has
 * non-blank content.
 */
package app.mapping

import app.model.LiabilityWaiverEntity
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityRelease(): LiabilityWaiverEntity {
    return LiabilityWaiverEntity(
        required = isRequireInConsumerMode,
        enabled = !text.isNullOrBlank(),
        text = text ?: ""
    )
}
