package com.weldaza.fma.feature.profile.domain

/** The visit count shown on the profile, when the studio shows one. */
sealed class SubscriberProfile {
    object NoVisitCount : SubscriberProfile()

    data class VisitCount(val count: Int) : SubscriberProfile()
}
