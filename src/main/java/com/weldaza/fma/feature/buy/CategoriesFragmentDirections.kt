/*
 * Builds the navigation action from the categories screen to the authentication activity, carrying
 * one launch mode argument. Callers can only get it as a NavDirections from the companion factory,
 * because the outer constructor and the action class are both private. The navigation component
 * then reads actionId and arguments from that object. The arguments Bundle is rebuilt on every
 * read and holds the mode under the key launchMode.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.reformfittrainingclub.R
import java.io.Serializable

class CategoriesFragmentDirections private constructor() {

    /**
     * [Action]: 'action_categoriesFragment_to_authenticationActivity'
     * Originating Destination: `categoriesFragment`
     * Destination: `authenticationActivity`
     */
    private class ActionCategoriesFragmentToAuthenticationActivity(
        private val launchMode: AuthenticationActivity.StartMode,
    ) : NavDirections {
        override val actionId: Int = R.id.action_categoriesFragment_to_authenticationActivity

        override val arguments: Bundle
            get() {
                val __outState = Bundle()
                // The check is made on the class, not the value, so StartMode always takes the
                // same branch. An enum is Serializable, so an enum StartMode takes the second
                // branch.
                if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                    __outState.putParcelable("launchMode", this.launchMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
                    __outState.putSerializable("launchMode", this.launchMode as Serializable)
                } else {
                    throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __outState
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionCategoriesFragmentToAuthenticationActivity) return false
            // Only launchMode decides equality, matching hashCode. actionId is the same for every
            // instance.
            if (launchMode != other.launchMode) return false
            return true
        }

        override fun hashCode(): Int = launchMode.hashCode()

        override fun toString() = "ActionCategoriesFragmentToAuthenticationActivity(launchMode=$launchMode)"
    }

    companion object {
        fun actionCategoriesFragmentToAuthenticationActivity(launchMode: AuthenticationActivity.StartMode):
                NavDirections = ActionCategoriesFragmentToAuthenticationActivity(launchMode)
    }
}
