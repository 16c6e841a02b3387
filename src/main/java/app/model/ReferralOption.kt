/*
 * Holds just a name, so equality compares that name only.
 */
package app.model

data class ReferralOption(val name: String)
