/*
 * Builds the NavDirections a create-account landing screen uses to go to login, account creation
 * or third-party sign-in. Callers use the three companion factories. Two private data classes hold
 * the arguments and only turn them into a Bundle when navigation reads `arguments`. Account
 * creation takes no arguments, so it uses a plain ActionOnlyNavDirections.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

class CreateAccountLandingFragmentDirections private constructor() {
  private data class ActionCreateAccountLandingFragmentToLoginFragment(
    private val userEmail: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_createAccountLandingFragment_to_loginFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so the default null email still writes a "userEmail" key, with a
        // null value rather than no key at all.
        result.putString("userEmail", this.userEmail)
        return result
      }
  }

  private data class ActionCreateAccountLandingFragmentToThirdPartyAuthFragment(
    private val openIdProvider: OpenIdProvider,
    private val title: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_createAccountLandingFragment_to_thirdPartyAuthFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The checks test the OpenIdProvider class, not the value, so every call takes the same
        // branch; an enum provider is Serializable and takes the second one. These key names must
        // match the ones ThirdPartyAuthFragmentArgs.fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
        } else {
          throw UnsupportedOperationException(OpenIdProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    public fun actionToLogin(userEmail: String? = null): NavDirections =
        ActionCreateAccountLandingFragmentToLoginFragment(userEmail)

    public fun actionToCreateAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_createAccountLandingFragment_to_createAccountFragment)

    public fun actionToThirdPartyAuth(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionCreateAccountLandingFragmentToThirdPartyAuthFragment(openIdProvider, title)
  }
}
