package com.weldaza.fma.feature.profile.domain.params

import app.model.SubscriberClientProfile
import java.util.Locale

/** Finds a user's country and province from their profile, else from [locale]. */
data class UserRegionParam(
    val subscriberClientProfile: SubscriberClientProfile?,
    val locale: Locale?
)
