/*
 * Copies a user entity's five fields, in order, into a gender option entity.
 */
package app.mapping3

import app.model.GenderOptionEntity
import com.weldaza.fma.core.data.cache.entities.UserEntity

fun UserEntity.toPerson(): GenderOptionEntity {
    return GenderOptionEntity(id, siteId, name, isActive, isSystem)
}
