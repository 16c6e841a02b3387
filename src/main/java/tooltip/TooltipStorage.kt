/*
 * Holds one read-write flag recording whether the tooltip was shown.
 */
package tooltip

interface TooltipStorage {
    var isTooltipShown: Boolean
}
