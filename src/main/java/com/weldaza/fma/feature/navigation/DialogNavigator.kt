package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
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
}
