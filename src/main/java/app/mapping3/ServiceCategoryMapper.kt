/*
 * Builds a gym's category filters from a service-category response, with non-livestream categories
 * first and an AutoPay filter appended when hasAutoPays is true.
 */
package app.mapping3

import app.model.CategoryFilter
import com.weldaza.fma.core.data.remote.model.GetServiceCategoryResponse
import com.mindbodyonline.domain.ProgramType

fun GetServiceCategoryResponse.toPrograms(gymId: Long): List<CategoryFilter> {
    val filters = buildList {
        if (categories != null) {
            val programsMap = categories.orEmpty().mapNotNull {
                // A category is dropped if either livestream flag is true, and a null flag counts
                // as false.
                if (it.livestreamEnabled == true || it.mindbodyLivestreamEnabled == true) {
                    return@mapNotNull null
                }

                // A missing id becomes 0, a missing name becomes empty, and a missing type is read
                // as other.
                CategoryFilter.SiteCategory(
                    it.id?.toInt()?.toLong() ?: 0L,
                    gymId,
                    it.name ?: "",
                    ProgramType.fromString(it.type ?: "other"),
                )
            }
            addAll(programsMap)
        }
        if (hasAutoPays == true) {
            add(CategoryFilter.AutoPay(gymId = gymId))
        }
    }
    return filters
}
