package com.weldaza.fma.views.fragments

import com.weldaza.fma.core.data.remote.model.Gym

/** Base of the Perkville screens: the Perkville program of the selected location. */
abstract class PerkvilleFragment : FMAFragment() {
    protected val perkvilleConfig: PerkvilleConfig get() = PerkvilleConfig(fmaApplication.getGym())

    /** A location's Perkville program: its tenant is the location's master id. */
    class PerkvilleConfig(private val gym: Gym?) {
        fun getTenantId(default: String): String = gym?.id ?: default
    }
}
