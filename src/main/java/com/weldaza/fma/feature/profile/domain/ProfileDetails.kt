/*
 * Bundles a user's business link, the studio client profile, an optional Connect user profile and
 * an optional check-in id.
 */
package com.weldaza.fma.feature.profile.domain

import app.model.SubscriberClientProfile
import app.model.UserProfile2
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink

/**
 * Everything known about the selected user's profile at the selected site.
 */
data class ProfileDetails(
    val businessLink: UserBusinessLink,
    val clientProfile: SubscriberClientProfile,
    val connectUserProfile: UserProfile2?,
    val checkInId: SubscriberClientCheckInId?
) {
    /**
     * entity and subscriberClientProfile both return the clientProfile reference itself. They are
     * not constructor properties, so data-class equals and copy ignore them.
     */
    val entity: SubscriberClientProfile get() = clientProfile
    val subscriberClientProfile: SubscriberClientProfile get() = clientProfile
}
