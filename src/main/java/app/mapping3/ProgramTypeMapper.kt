/*
 * Maps a cached service category to a category filter.
 */
package app.mapping3

import app.model.CategoryFilter
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import com.mindbodyonline.domain.ProgramType

fun ServiceCategoryEntity.toProgram(): CategoryFilter {
    // An id of exactly -99 gives an AutoPay filter that carries only the gym id. Any other id
    // gives a SiteCategory, with its type string parsed by ProgramType.fromString.
    return if (id == -99L) {
        CategoryFilter.AutoPay(gymId = gymId)
    } else {
        CategoryFilter.SiteCategory(
            id = id,
            gymId = gymId,
            name = name,
            type = ProgramType.fromString(type),
        )
    }
}
