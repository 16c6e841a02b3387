/*
 * Navigation directions from account creation: toMain is an action carrying no arguments.
 */
package com.weldaza.fma.feature.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.reformfittrainingclub.R

class CreateAccountDirections private constructor() {
    companion object {
        fun toMain(): NavDirections = ActionOnlyNavDirections(R.id.toMain)
    }
}
