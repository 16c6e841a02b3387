/*
 * Copies a remote gender option into an entity, inserting the caller's siteId as the second
 * argument.
 */
package app.mapping3

import app.model.GenderOptionEntity
import remote.service.GenderOption

fun GenderOption.toClient(siteId: Int): GenderOptionEntity {
    return GenderOptionEntity(
        this.id,
        siteId,
        this.name,
        this.isActive,
        this.isSystem
    )
}
