/*
 * Assembles location info from a stored location, deriving its profile, settings and pair from the
 * nested site and mapping each promo.
 */
package app.mapping3

import app.model.LocationInfoEntity
import storage.LocationEntity

fun LocationEntity.toPromoGroup(): LocationInfoEntity {
    return LocationInfoEntity(
        this.site.id,
        this.site.siteId,
        this.site.locationId,
        this.site.toSocialProfile(this.socialLinks),
        this.site.settings.toServiceModel(),
        this.site.toOptionalPair(),
        this.promos.map { it.toWapPromoGroup() }
    )
}
