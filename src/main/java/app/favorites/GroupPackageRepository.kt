/*
 * Declares a Flow of category filters for a service category query and a fetch source.
 */
package app.favorites

import app.model.CategoryFilter
import app.params.FindServiceCategoriesParam
import kotlinx.coroutines.flow.Flow

interface GroupPackageRepository {
    fun observeGroupPackages(params: FindServiceCategoriesParam, source: FetchSource?): Flow<List<CategoryFilter>>
}
