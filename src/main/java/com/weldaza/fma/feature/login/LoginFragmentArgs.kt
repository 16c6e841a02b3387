package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

/** The e-mail to start with; the graph's argument is named `userEmail`, as the landing screen passes it. */
data class LoginFragmentArgs(val username: String? = null) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs = LoginFragmentArgs(bundle.getString("userEmail"))
  }
}
