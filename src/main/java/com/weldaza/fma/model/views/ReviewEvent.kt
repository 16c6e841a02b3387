package com.weldaza.fma.model.views

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.Date

/** A reminder to review a visit: the class or appointment [eventId] at the master location [masterLocationId]. */
data class ReviewEvent(
    val eventId: Int,
    val userId: IdentityUserId?,
    val masterLocationId: Int,
    val description: String?,
    val date: Date?,
    val type: ReviewEventType,
) {
    enum class ReviewEventType { APPOINTMENT, CLASS }
}
