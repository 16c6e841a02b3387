/*
 * Names cacheentry.WapPromoGroupSource within app.promo; it is the same type, not a wrapper.
 */
package app.promo

typealias WapPromoGroupSource = cacheentry.WapPromoGroupSource
