/*
 * Builds the navigation action from the error dialog to the third-party auth screen, carrying the
 * provider and a title. Both the outer constructor and the action class are private, so
 * createAction is the only way to get an action. The arguments Bundle is built anew each time the
 * property is read.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

class ThirdPartyAuthErrorDialogFragmentDirections private constructor() {
  companion object {
    fun createAction(openIdProvider: OpenIdProvider, title: String): NavDirections =
        ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(openIdProvider, title)
  }

  private data class
      ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(val
      openIdProvider: OpenIdProvider, val title: String) : NavDirections {
    // This id comes from the R class of another package, so that package's resources must define
    // this action.
    override val actionId: Int =
        com.weldaza.reformfittrainingclub.R.id.action_thirdPartyAuthErrorDialogFragment_to_thirdPartyAuthFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is stored as
        // Parcelable. A type that implements neither throws each time arguments is read.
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
}
