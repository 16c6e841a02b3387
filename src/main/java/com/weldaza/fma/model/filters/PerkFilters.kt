/*
 * A predicate on perks that matches any perk whose title contains the phrase, ignoring case.
 */
package com.weldaza.fma.model.filters

import com.weldaza.fma.model.Perk

object PerkFilters {
    /** The program's refer-a-friend perk. */
    @JvmStatic
    fun filterByTitleReferAFriend(perk: Perk): Boolean = perk.title.contains("refer a friend", ignoreCase = true)
}
