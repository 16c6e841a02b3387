/*
 * Finds the first referral option whose name equals the given one. A null name, or no match, gives
 * null.
 */
package app.mapping3

import app.model.ReferralOption

fun List<ReferralOption>.findByName(name: String?): ReferralOption? {
    if (name == null) return null
    return find { it.name == name }
}
