/*
 * Builds the navigation actions that leave the profile screen. One goes to the authentication
 * activity with a start mode, and two go to performance metrics activities with optional screen
 * args. Each private action class packs its argument into a Bundle. It picks putParcelable or
 * putSerializable by checking at runtime which interface the argument's declared class implements.
 * Callers reach these actions only through the companion factories.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.reformfittrainingclub.R
import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  private data class ActionProfileFragmentToAuthenticationActivity(
    private val launchMode: AuthenticationActivity.StartMode
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_profileFragment_to_authenticationActivity
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check is made on the declared class, not on the value, so every launchMode takes the
      // same branch. Parcelable is tested first, so a type that implements both interfaces is
      // stored as a Parcelable.
      if (Parcelable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java))
          {
        result.putParcelable("launchMode", this.launchMode as Parcelable)
      }
      else if (Serializable::class.java.isAssignableFrom(AuthenticationActivity.StartMode::class.java)) {
        result.putSerializable("launchMode", this.launchMode as Serializable)
      }
      else {
        // An enum StartMode never reaches this point, because Java enums are Serializable. The
        // exception is thrown when arguments is read, not when the action is created.
        throw UnsupportedOperationException(AuthenticationActivity.StartMode::class.java.name
            + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionProfileFragmentToPerformanceMetricsActivity(
    private val performanceMetricsScreenArgs: PerformanceMetricsScreenArgs? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_profileFragment_to_performanceMetricsActivity
    override val arguments: Bundle get() {
      val result = Bundle()
      // This action has no throwing else branch. If the args type implemented neither interface,
      // the Bundle would come back empty.
      if
          (Parcelable::class.java.isAssignableFrom(PerformanceMetricsScreenArgs::class.java)) {
        result.putParcelable("performanceMetricsScreenArgs",
            this.performanceMetricsScreenArgs)
      }
      else if
          (Serializable::class.java.isAssignableFrom(PerformanceMetricsScreenArgs::class.java)) {
        // The cast is to Serializable?, so a null args value passes the cast and does not throw.
        result.putSerializable("performanceMetricsScreenArgs",
            this.performanceMetricsScreenArgs as Serializable?)
      }
      return result
    }
  }

  /**
   * The Bundle logic matches the previous action and only the action id differs, so both
   * destinations get their args under the same key.
   */
  private data class ActionProfileFragmentToPerformanceMetricsClassesActivity(
    private val performanceMetricsScreenArgs: PerformanceMetricsScreenArgs? = null
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_profileFragment_to_performanceMetricsClassesActivity
    override val arguments: Bundle get() {
      val result = Bundle()
      if
          (Parcelable::class.java.isAssignableFrom(PerformanceMetricsScreenArgs::class.java)) {
        result.putParcelable("performanceMetricsScreenArgs",
            this.performanceMetricsScreenArgs)
      }
      else if
          (Serializable::class.java.isAssignableFrom(PerformanceMetricsScreenArgs::class.java)) {
        result.putSerializable("performanceMetricsScreenArgs",
            this.performanceMetricsScreenArgs as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun toAuthenticationActivity(launchMode: AuthenticationActivity.StartMode): NavDirections =
        ActionProfileFragmentToAuthenticationActivity(launchMode)

      /**
       * The parameter is nullable but has no default here, so a caller must pass null explicitly
       * to leave the args out. The default value exists only on the private class.
       */
      fun toPerformanceMetricsActivity(performanceMetricsScreenArgs:
            PerformanceMetricsScreenArgs?): NavDirections =
          ActionProfileFragmentToPerformanceMetricsActivity(performanceMetricsScreenArgs)

      fun toPerformanceMetricsClassesActivity(performanceMetricsScreenArgs:
            PerformanceMetricsScreenArgs?): NavDirections =
          ActionProfileFragmentToPerformanceMetricsClassesActivity(performanceMetricsScreenArgs)
  }
}
