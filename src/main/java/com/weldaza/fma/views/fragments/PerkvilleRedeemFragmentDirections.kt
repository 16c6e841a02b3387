/*
 * Gives the redeem screen one route, to the vouchers screen, with no arguments beyond the action
 * id.
 */
package com.weldaza.fma.views.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.reformfittrainingclub.R

class PerkvilleRedeemFragmentDirections {
    companion object {
        fun actionToPerkvilleVouchersFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_perkvilleRedeemFragment_to_perkvilleVouchersFragment)
    }
}
