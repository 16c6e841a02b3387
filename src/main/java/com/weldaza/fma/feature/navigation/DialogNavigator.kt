package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.reformfittrainingclub.R

/** Opens the app's dialogs through the navigation graph. */
object DialogNavigator {
  /**
   * Shows [message] with an OK button in the graph's info dialog (InfoDialogFragment); the graph's dialog has no
   * title and no second button, so [title], [negative] and [onDismiss] are not shown.
   */
  @JvmStatic
  fun showDialog(navController: NavController, title: String?, message: String, positive: String?, negative: String?, onDismiss: (() -> Unit)?) {
    navController.navigate(R.id.infoDialogFragment, bundleOf("message" to message))
  }

  /** Shows [message] in the graph's info dialog (see [showDialog]: no title, no second button, no result under [requestKey]). */
  @JvmStatic
  fun navigateToInfoDialog(navController: NavController, title: String?, message: String, positive: String?, negative: String?, requestKey: String) {
    navController.navigate(R.id.infoDialogFragment, bundleOf("message" to message))
  }

  /** Asks the user to call the studio (at [displayPhone], dialled as [rawPhone]) to complete the profile before [action]. */
  @JvmStatic
  fun navigateToCallToCompleteProfile(navController: NavController, rawPhone: String?, displayPhone: String?, action: CallToCompleteProfileFragment.Action) {
    navController.navigate(
      R.id.callToCompleteProfileFragment,
      bundleOf("rawPhone" to rawPhone, "displayPhone" to displayPhone, "action" to action.name)
    )
  }
}
