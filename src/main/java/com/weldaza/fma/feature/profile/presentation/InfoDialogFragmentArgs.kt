/*
 * Converts the single message argument between a Bundle and a typed value.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

/** InfoDialogFragment's argument: the [message] it shows. */
data class InfoDialogFragmentArgs(val message: String) : NavArgs {
  /**
   * Stored under "message", the key fromBundle reads; a missing key reads back as empty.
   */
  fun toBundle() = Bundle().apply { putString("message", message) }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) = InfoDialogFragmentArgs(bundle.getString("message").orEmpty())
  }
}
