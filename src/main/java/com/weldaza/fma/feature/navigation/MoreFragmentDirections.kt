/*
 * Builds the More tab's navigation actions. Most carry only an action id, while login and promo
 * bundle their arguments under the keys their destinations read.
 */
package com.weldaza.fma.feature.navigation

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.reformfittrainingclub.R

/** Where the More tab's entries lead (the actions of more_nav's moreFragment). */
class MoreFragmentDirections private constructor() {
  /**
   * An action id paired with a bundle that the caller builds.
   */
  private data class Action(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

  companion object {
    /**
     * The start mode goes through AuthenticationArgs.toBundle, so the bundle has
     * AuthenticationArgs's own layout.
     */
    fun toLogin(startMode: AuthenticationActivity.StartMode): NavDirections = Action(R.id.toLogin, AuthenticationArgs(startMode).toBundle())

    fun toBarcode(): NavDirections = ActionOnlyNavDirections(R.id.toBarcode)

    fun toBuy(): NavDirections = ActionOnlyNavDirections(R.id.toBuy)

    fun toPerkville(): NavDirections = ActionOnlyNavDirections(R.id.toPerkville)

    fun toReviews(): NavDirections = ActionOnlyNavDirections(R.id.toReviews)

    /**
     * Both values go in under "promoGroup" and "region". bundleOf throws unless promoGroup is a
     * type a Bundle can hold.
     */
    fun toPromo(promoGroup: WapPromoGroupEntity, region: String): NavDirections =
        Action(R.id.toPromo, bundleOf("promoGroup" to promoGroup, "region" to region))

    fun toLocationInfo(): NavDirections = ActionOnlyNavDirections(R.id.toLocationInfo)

    fun toNotifications(): NavDirections = ActionOnlyNavDirections(R.id.toNotifications)

    fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSettings)
  }
}
