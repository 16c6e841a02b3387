package cache.mapping

import app.model.CategoryFilter
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity

fun CategoryFilter.toMembershipTypeEntity(): ServiceCategoryEntity {
    return when (this) {
        is CategoryFilter.AutoPay -> {
            // auto-pay has no category of its own, so it is stored under a fixed id
            ServiceCategoryEntity(
                id = -99L,
                gymId = gymId,
                name = "",
                type = ""
            )
        }
        is CategoryFilter.SiteCategory -> {
            // Only the enum constant's name is stored, so renaming a constant changes the cached
            // value.
            ServiceCategoryEntity(
                id = id,
                gymId = gymId,
                name = name,
                type = type.name
            )
        }
    }
}
