/*
 * Builds the login screen's navigation actions, each a graph action id together with the bundle
 * its destination reads.
 */
package com.weldaza.fma.feature.login

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.reformfittrainingclub.R

class LoginFragmentDirections private constructor() {
  /**
   * Pairs an action id with a bundle that the caller builds.
   */
  private data class Action(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

  companion object {
    /** Account creation, filled in with what the server knows of the user's old account. */
    fun toMigration(param: MigrationParam): NavDirections = Action(R.id.toMigration, bundleOf("param" to param))

    fun toCreateAccount(): NavDirections = ActionOnlyNavDirections(R.id.toCreateAccount)

    /**
     * The bundle comes from ThirdPartyAuthFragmentArgs.toBundle, so its keys match what
     * ThirdPartyAuthFragment reads through navArgs.
     */
    fun toOpenIdSignIn(openIdProvider: OpenIdProvider, title: String): NavDirections =
        Action(R.id.toOpenIdSignIn, ThirdPartyAuthFragmentArgs(openIdProvider, title).toBundle())
  }
}
