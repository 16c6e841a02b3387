package app.mapping

import app.model.LiabilityWaiverEntity
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityRelease(): LiabilityWaiverEntity {
    return LiabilityWaiverEntity(
        requireInPortal = isRequireInConsumerMode,
        requireInApp = !text.isNullOrBlank(),
        text = text ?: ""
    )
}
