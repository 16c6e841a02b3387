/*
 * Builds the passes view config from gym settings, hiding the buy button when settings are null.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.PassesViewConfig
import app.model.GymSettings2

internal fun GymSettings2?.toConsentState() = PassesViewConfig(
    shouldShowBuyButton = this?.buyServicesTabEnabled ?: false,
)
