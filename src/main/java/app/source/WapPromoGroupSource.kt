/*
 * Lets app.source code use cacheentry.WapPromoGroupSource under the same simple name.
 */
package app.source

typealias WapPromoGroupSource = cacheentry.WapPromoGroupSource
