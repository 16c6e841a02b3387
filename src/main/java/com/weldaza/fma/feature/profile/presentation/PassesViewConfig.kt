package com.weldaza.fma.feature.profile.presentation

/** How the passes list looks: whether it offers to buy passes. */
data class PassesViewConfig(val shouldShowBuyButton: Boolean)
