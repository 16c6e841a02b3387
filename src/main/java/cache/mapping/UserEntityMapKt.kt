/*
 * Copies a gender option's id, site, name and flags into a user cache row.
 */
package cache.mapping

import app.model.GenderOptionEntity
import com.weldaza.fma.core.data.cache.entities.UserEntity

fun GenderOptionEntity.toUserEntity(): UserEntity {
    return UserEntity(id, siteId, name, isActive, isSystem)
}
