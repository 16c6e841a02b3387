/*
 * Navigation arguments for the authentication activity, stored in a Bundle as a Serializable enum
 * under "launchMode". fromBundle falls back to LOGIN when the key is missing or holds another
 * type.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthenticationArgs(val launchMode: AuthenticationActivity.StartMode) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("launchMode", launchMode) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AuthenticationArgs =
            AuthenticationArgs(bundle.getSerializable("launchMode") as? AuthenticationActivity.StartMode ?: AuthenticationActivity.StartMode.LOGIN)
    }
}
